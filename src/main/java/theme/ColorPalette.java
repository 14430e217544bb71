package theme;

/**
 * One colour of the theme with its tints (towards the surface end) and shades (towards the
 * text end), as ARGB ints. The screens read it under several names.
 */
public class ColorPalette {

    /** Tint used by the screen backgrounds. */
    public final int Tint2;

    private final int base;
    private final int surfaceEnd;
    private final int textEnd;

    public ColorPalette(int base, int surfaceEnd, int textEnd) {
        this.base = base;
        this.surfaceEnd = surfaceEnd;
        this.textEnd = textEnd;
        this.Tint2 = tint(0.9f);
    }

    /** Mixes the colour with the surface end by the fraction (0 = the colour itself). */
    public int tint(float fraction) {
        return blend(base, surfaceEnd, fraction);
    }

    /** Mixes the colour with the text end by the fraction (0 = the colour itself). */
    public int shade(float fraction) {
        return blend(base, textEnd, fraction);
    }

    static int blend(int from, int to, float fraction) {
        int a = Math.round(((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
        int r = Math.round(((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = Math.round(((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // ---- the colour itself

    public int getBaseColor() {
        return base;
    }

    public int getP500() {
        return base;
    }

    public int argb() {
        return base;
    }

    public int colorValue() {
        return base;
    }

    public int accentColor() {
        return base;
    }

    public int getAccentColor() {
        return base;
    }

    // ---- tints

    /** Lightest tint. */
    public int a() {
        return tint(0.9f);
    }

    /** Light tint. */
    public int b() {
        return tint(0.75f);
    }

    public int tint() {
        return tint(0.75f);
    }

    public int getSurface() {
        return tint(0.95f);
    }

    public int backgroundColor() {
        return getSurface();
    }

    public int getBorderTint() {
        return tint(0.75f);
    }

    public int borderColor() {
        return getBorderTint();
    }

    public int outlineColor() {
        return getBorderTint();
    }

    public int getLight() {
        return tint(0.75f);
    }

    public int getMedium() {
        return tint(0.4f);
    }

    public int getMutedTint() {
        return blend(tint(0.5f), 0xFF808080, 0.5f);
    }

    // ---- shades

    /** Dark shade. */
    public int d() {
        return shade(0.3f);
    }

    public int getDark() {
        return shade(0.3f);
    }

    public int shade() {
        return shade(0.3f);
    }

    /** Text drawn in this colour's tone. */
    public int getTextColor() {
        return shade(0.5f);
    }

    /** Text drawn on this colour's surface. */
    public int getOnSurface() {
        return shade(0.75f);
    }
}
