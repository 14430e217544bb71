package app.tasks;

/** The subscription plan chosen on the purchase page: its payment method and store product. */
public final class PlanHolder {
    public final String methodId;
    public final String productId;

    public PlanHolder(String methodId, String productId) {
        this.methodId = methodId;
        this.productId = productId;
    }
}
