package app.widget;

import android.os.Bundle;

/** Follows its host's life (created, detached) and receives the messages the host passes on. */
public interface ContextCallback {
    void onCreate(Bundle savedInstanceState);

    void onDetach();

    void onMessage(String message);
}
