package responses;

/**
 * A response that carries a single count (the cart's item count); count is null when the server
 * gives none.
 */
public class CountResponse {

    public Integer count;
}
