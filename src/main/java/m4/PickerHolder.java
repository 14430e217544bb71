package m4;

/**
 * State of a single-choice picker dialog: selectedIndex is the item the user tapped; pendingIndex
 * is a choice not yet confirmed, -1 when there is none.
 */
public final class PickerHolder {
    public int selectedIndex = -1;
    public int pendingIndex = -1;
}
