package locations;

/** One tappable cell of a location's details; its row says what a tap does. */
public class LocationCell {
    public final Row row;

    public LocationCell(Row row) {
        this.row = row;
    }

    /** The cell's row: the action a tap runs. */
    public static final class Row {
        public final CellAction action;

        public Row(CellAction action) {
            this.action = action;
        }
    }
}
