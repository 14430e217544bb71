/*
 * Shows a list of Club objects in a RecyclerView, one row per list element. onCreateViewHolder
 * inflates the row layout and caches its title, description, container, trash button and tick
 * views in a ClubViewHolder. onBindViewHolder fills those views from the club at that position,
 * shows the tick only on the club whose id matches the session's selected club id, and attaches
 * fresh click listeners that carry this adapter. The creating fragment assigns the club list and
 * host activity fields before it attaches the adapter.
 */
package app.club2;

import app.club.AppSession;
import app.clicks.ClickActionListener;
import model.Club;
import app.listeners.PositionClickListener;
import app.recycler.ViewHolderBase;
import app.selection.SelectionBase;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.fragment.app.FragmentActivity;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.swipe.SwipeLayout;

import java.util.ArrayList;

public final class ClubListAdapter extends SelectionBase {

    /**
     * Raw list of Club elements. It may be null, and getItemCount then reports 0 instead of
     * failing.
     */
    public ArrayList clubs;
    public FragmentActivity fragmentManager;
    /** The same host under the name ClickActionListener 21 reads; set together with fragmentManager. */
    public FragmentActivity context;

    @Override
    public final int getItemCount() {
        try {
            return clubs.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final long getItemId(int i) {
        // Ids equal positions, so position 3 always has id 3. An id therefore follows the slot,
        // not the club in it, and changes when the list order changes.
        return i;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        ClubViewHolder clubViewHolder = (ClubViewHolder) holder;
        ImageView imageView = clubViewHolder.tickIcon;

        // If the list is null or the position is out of range, club stays null. The tick is then
        // hidden, and the text block below ends at its first call through the NullPointerException
        // catch.
        Club club = null;
        try {
            club = (Club) this.clubs.get(position);
        } catch (Exception e) {
        }

        // The tick marks the currently selected club
        if (club != null && club.id == AppSession.getInstance().getSelectedClubId()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // When club is null the whole block is skipped, so a recycled row keeps the title and
        // description it showed before.
        try {
            clubViewHolder.title.setText(club.getName());
            ArrayList arrayList = new ArrayList();
            if (club.getCity() != null) {
                arrayList.add(club.getCity());
            }
            if (club.getStreet() != null) {
                arrayList.add(club.getStreet());
            }
            // City and street are each added only when non-null. City "Springfield" with street
            // "Main St" gives "Springfield, Main St", a null city gives "Main St", and both null
            // give an empty string.
            String join = TextUtils.join(", ", arrayList);
            clubViewHolder.desc.setText(join);
        } catch (NullPointerException unused) {
        }

        // Listeners are rebuilt on every bind so they carry the current position and club. The
        // trash listener gets the position with action 6, and the row listener gets the club
        // object itself, which may be null.
        clubViewHolder.trash.setOnClickListener(new PositionClickListener(position, 6, this));
        clubViewHolder.container.setOnClickListener(new ClickActionListener(21, this, club));
        itemManager.bind(position, clubViewHolder.itemView);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = q2_2.f(viewGroup, R.layout.club_list_item, viewGroup, false);
        ClubViewHolder clubViewHolder = new ClubViewHolder(inflate);

        SwipeLayout swipeLayout = inflate.findViewById(R.id.swipe);
        clubViewHolder.title = inflate.findViewById(R.id.club_list_item_title);
        clubViewHolder.desc = inflate.findViewById(R.id.club_list_item_desc);
        clubViewHolder.container = inflate.findViewById(R.id.item_container);
        clubViewHolder.trash = inflate.findViewById(R.id.trash);
        clubViewHolder.tickIcon = inflate.findViewById(R.id.tick_icon);

        return clubViewHolder;
    }
}
