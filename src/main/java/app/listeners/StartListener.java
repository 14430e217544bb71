package app.listeners;

/** Told when a step the listener waits for begins (CartPaymentCallback reloads the cart). */
public interface StartListener {
    void onStart();
}
