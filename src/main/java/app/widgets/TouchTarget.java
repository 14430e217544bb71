package app.widgets;

/** Told when a press starts on the view it listens to (ViewTouchHandler mode 4). */
public interface TouchTarget {
    void onTouchDown();
}
