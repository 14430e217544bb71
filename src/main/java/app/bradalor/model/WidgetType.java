package app.bradalor.model;

/**
 * The widget kinds of the user library list that it treats apart: a tag strip shown as a text
 * list gets no heading row, and the grid kinds are split into one row per item. The names are the
 * server's "type" values.
 */
public enum WidgetType {
    tag_strip_list_text,
    tag_strip_grid,
    video_grid_large;

    /** The kind named by a "type" value, or null for a missing or unknown value. */
    public static WidgetType fromName(String name) {
        if (name == null) {
            return null;
        }
        for (WidgetType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
