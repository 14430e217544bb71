package app.locations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.locationFinder.Location;

import java.util.ArrayList;

import app.clicks.ClickActionListener;
import model.Club;
import theme.AppTheme;

/**
 * List adapter of clubs and club locations. kind 1 (NewClubListFragment): one row per stored club,
 * name and address; a tap picks that club (ClickActionListener's club pick). Other kinds: one row
 * per location, name and address with distance; a tap opens its details (ClickActionListener 7).
 */
public class LocationHolder extends RecyclerView.Adapter<LocationHolder.Row> {

    /** ClickActionListener's kind for opening a location's details. */
    private static final int LOCATION_DETAIL_CLICK = 7;
    /** A kind past ClickActionListener's cases (0-21): its default branch, the club pick. */
    private static final int CLUB_PICK_CLICK = 22;

    public final int kind;
    public FragmentActivity host;
    /** The context of the list the rows are shown in (set when rows are created). */
    public Context context;
    public ArrayList items;
    public AppTheme theme;

    public LocationHolder(int kind) {
        this.kind = kind;
    }

    /** One row: a title and a second line. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView desc;

        public Row(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            desc = itemView.findViewById(android.R.id.text2);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = host != null ? host : parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Row(view);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Object item = items.get(position);
        if (kind == 1) {
            Club club = (Club) item;
            row.title.setText(club.getName());
            ArrayList<String> parts = new ArrayList<>();
            if (club.getCity() != null) {
                parts.add(club.getCity());
            }
            if (club.getStreet() != null) {
                parts.add(club.getStreet());
            }
            row.desc.setText(android.text.TextUtils.join(", ", parts));
            row.itemView.setOnClickListener(new ClickActionListener(CLUB_PICK_CLICK, this, club));
        } else {
            Location location = (Location) item;
            row.title.setText(location.getName());
            row.desc.setText(location.getFullAddressWithDistance());
            row.itemView.setOnClickListener(new ClickActionListener(LOCATION_DETAIL_CLICK, this, location));
        }
    }
}
