/*
 * Builds the detail cells for one Location when the adapter is constructed and shows one simple
 * row per cell. The navigation cell always comes first; call, e-mail and website cells follow, in
 * that order, only when the matching getter returns non-null, so a location with only a phone
 * gives two rows. Binding picks each row's text from the cell's action and attaches a
 * ClickActionListener that carries this adapter and the cell. callLocation is a static helper that
 * dials the stored location's phone.
 */
package app.lists;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.locationFinder.Location;

import java.util.ArrayList;

import app.clicks.ClickActionListener;
import locations.CellAction;
import locations.LocationCell;

/**
 * Adapter of one location's detail cells: directions, phone, e-mail and website, each shown only
 * when the location has it. A tap runs the cell's action (ClickActionListener 6).
 */
public final class LocationCellHolder extends RecyclerView.Adapter<LocationCellHolder.CellRow> {

    /** ClickActionListener's kind for a location detail cell. */
    private static final int LOCATION_CELL_DETAIL_CLICK = 6;

    /** The location whose cells are shown. */
    public Object item;
    /**
     * Filled only by the constructor in this class, so later changes to the location's fields do
     * not add or remove cells.
     */
    public final ArrayList<LocationCell> cells = new ArrayList<>();

    public LocationCellHolder(Location location) {
        this.item = location;
        cells.add(new LocationCell(new LocationCell.Row(CellAction.CELL_NAVIGATION)));
        if (location.getPhone() != null) {
            cells.add(new LocationCell(new LocationCell.Row(CellAction.CELL_CALL)));
        }
        if (location.getEmail() != null) {
            cells.add(new LocationCell(new LocationCell.Row(CellAction.CELL_EMAIL)));
        }
        if (location.getWebsiteUrl() != null) {
            cells.add(new LocationCell(new LocationCell.Row(CellAction.CELL_WEBSITE)));
        }
    }

    /** Dials the location's phone number. */
    public static void callLocation(LocationCellHolder holder, Context context) {
        // item is typed Object, so this cast relies on it still holding the Location given to the
        // constructor.
        Location location = (Location) holder.item;
        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call; a
        // phone of 555 becomes the URI tel:555.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + location.getPhone()));
        context.startActivity(intent);
    }

    /** One cell row: its text. */
    public static final class CellRow extends RecyclerView.ViewHolder {
        public final TextView text;

        public CellRow(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    @Override
    public CellRow onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new CellRow(view);
    }

    @Override
    public void onBindViewHolder(CellRow row, int position) {
        LocationCell cell = cells.get(position);
        Location location = (Location) item;
        // The switch reads the cell's action; any action other than the first three, which here is
        // only the website cell, falls to default and shows the URL.
        switch (cell.row.action) {
            case CELL_NAVIGATION:
                row.text.setText(location.getAddress());
                break;
            case CELL_CALL:
                row.text.setText(location.getPhone());
                break;
            case CELL_EMAIL:
                row.text.setText(location.getEmail());
                break;
            default:
                row.text.setText(location.getWebsiteUrl());
                break;
        }
        // A new listener on each bind ties the tap to this position's cell, so a recycled row acts
        // on the cell it now shows.
        row.itemView.setOnClickListener(new ClickActionListener(LOCATION_CELL_DETAIL_CLICK, this, cell));
    }
}
