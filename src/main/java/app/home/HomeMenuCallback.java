package app.home;

/** Hands a menu reload back to its HomeMenuHandler (BradaLorRunnable 18). */
public class HomeMenuCallback {
    public final HomeMenuHandler handler;

    public HomeMenuCallback(HomeMenuHandler handler) {
        this.handler = handler;
    }
}
