package locations;

/** What tapping a location detail cell does (ClickActionListener 6). */
public enum CellAction {
    CELL_NAVIGATION,
    CELL_CALL,
    CELL_EMAIL,
    CELL_WEBSITE
}
