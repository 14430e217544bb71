package details;

/**
 * The loaded result of a details request, handed from the request listener to the details screen
 * on the UI thread.
 */
public class DetailsResult {
}
