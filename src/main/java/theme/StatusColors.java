/*
 * Groups the four status colours the theme builds (success, warning, alert and info), each with
 * its base colour and its light tint. SecondaryColors reads success, alert and info from it.
 */
package theme;

public class StatusColors {

    private final StatusColor success;
    private final StatusColor warning;
    private final StatusColor alert;
    private final StatusColor info;

    public StatusColors(StatusColor success, StatusColor warning, StatusColor alert, StatusColor info) {
        this.success = success;
        this.warning = warning;
        this.alert = alert;
        this.info = info;
    }

    public StatusColor getSuccess() {
        return success;
    }

    public StatusColor getWarning() {
        return warning;
    }

    public StatusColor getAlert() {
        return alert;
    }

    public StatusColor getInfo() {
        return info;
    }
}
