package theme;

/**
 * The theme's secondary colours: the alert colour and the surfaces of success and alert items.
 */
public class SecondaryColors {

    private final StatusColors status;

    public SecondaryColors(StatusColors status) {
        this.status = status;
    }

    public int getAlert() {
        return status.getAlert().getBase();
    }

    public int getAlertSurface() {
        return status.getAlert().getLight();
    }

    public int getSuccessSurface() {
        return status.getSuccess().getLight();
    }

    public int successBackground() {
        return getSuccessSurface();
    }

    public int alertBackground() {
        return getAlertSurface();
    }

    public int infoBackground() {
        return status.getInfo().getLight();
    }
}
