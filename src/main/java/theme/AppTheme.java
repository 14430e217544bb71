/*
 * Bundles every colour and the typography a Compose screen reads, for one club colour in light or
 * dark mode. The constructor works them all out once: the club colour's palette blends towards a
 * surface end and a text end chosen by dark, and each of the four fixed status colours gets a
 * light tint towards that same surface end. The background and text colours are picked from dark
 * on each call.
 */
package theme;

/**
 * The app's Compose theme: the club's colour with its tints and shades, the status colours, the
 * surface and text colours, and the typography. Built by {@link AppThemeProvider}.
 */
public class AppTheme {

    /**
     * These status colours are the same in both modes. In light mode, success's light tint blends
     * 85% towards white, so 0xFF2E7D32 becomes 0xFFE0ECE0.
     */
    private static final int SUCCESS = 0xFF2E7D32;
    private static final int WARNING = 0xFFF9A825;
    private static final int ALERT = 0xFFD32F2F;
    private static final int INFO = 0xFF1976D2;

    private final boolean dark;
    private final ColorPalette primary;
    private final ColorPalette tintAndShade;
    private final ColorPalette accent;
    private final StatusColors status;
    private final SecondaryColors secondary;
    private final AppTypography typography;

    public AppTheme(int brandColor, boolean dark, AppTypography typography) {
        this.dark = dark;
        int surfaceEnd = dark ? 0xFF121212 : 0xFFFFFFFF;
        int textEnd = dark ? 0xFFFFFFFF : 0xFF000000;
        this.primary = new ColorPalette(brandColor, surfaceEnd, textEnd);
        // Both fields hold primary's own object, so the tint-and-shade and accent getters also
        // return the club colour's palette.
        this.tintAndShade = primary;
        this.accent = primary;
        this.status = new StatusColors(
                new StatusColor(SUCCESS, surfaceEnd),
                new StatusColor(WARNING, surfaceEnd),
                new StatusColor(ALERT, surfaceEnd),
                new StatusColor(INFO, surfaceEnd));
        this.secondary = new SecondaryColors(status);
        this.typography = typography;
    }

    public boolean isDark() {
        return dark;
    }

    public ColorPalette getPrimary() {
        return primary;
    }

    public ColorPalette getTintAndShade() {
        return tintAndShade;
    }

    public ColorPalette getAccent() {
        return accent;
    }

    public StatusColors getStatus() {
        return status;
    }

    public SecondaryColors getSecondary() {
        return secondary;
    }

    public AppTypography getTypography() {
        return typography;
    }

    /** Background of screens and cards. */
    public int getBackgroundColor() {
        return dark ? 0xFF1E1E1E : 0xFFFFFFFF;
    }

    public int getPrimaryTextColor() {
        return dark ? 0xFFFFFFFF : 0xFF1C1C1E;
    }

    public int getSecondaryTextColor() {
        return dark ? 0xFFB0B0B0 : 0xFF6E6E73;
    }
}
