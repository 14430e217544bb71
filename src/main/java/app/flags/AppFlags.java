package app.flags;

/**
 * Process-wide UI flags shared by the GS booking screens.
 */
public final class AppFlags {
    /** The one shared instance. */
    public static final AppFlags state = new AppFlags();

    /** Set while a GS request's result is being handled; the schedule list clears it when loaded. */
    public boolean busy;

    private AppFlags() {
    }
}
