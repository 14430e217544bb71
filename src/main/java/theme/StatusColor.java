package theme;

/**
 * The colours of one status (success, warning, alert): the status colour and its light tint.
 */
public class StatusColor {

    private final int base;
    private final int light;

    public StatusColor(int base, int surfaceEnd) {
        this.base = base;
        this.light = ColorPalette.blend(base, surfaceEnd, 0.85f);
    }

    public int getBase() {
        return base;
    }

    public int getColor() {
        return base;
    }

    public int getMain() {
        return base;
    }

    public int getAccent() {
        return base;
    }

    public int getForeground() {
        return base;
    }

    public int getLight() {
        return light;
    }

    public int getBackground() {
        return light;
    }
}
