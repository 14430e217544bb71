package app.widget;

/** Told when the chosen item of a list or picker changes, and when an app id is to be saved. */
public interface ActionListener {
    void onSelectionChanged(int index);

    void saveAppId(Object appId);
}
