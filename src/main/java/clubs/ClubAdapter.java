package clubs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

import model.Club;

/**
 * The clubs a club search found: each row shows the club's name and its city and street; a tap
 * hands the club to the listener.
 */
public final class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.ClubHolder> {

    /** Called with the club of a tapped row. */
    public interface OnClubClickListener {
        void onClubClick(Club club);
    }

    public ArrayList items = new ArrayList();
    public final OnClubClickListener listener;

    public ClubAdapter(OnClubClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ClubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_search_list_item, parent, false);
        return new ClubHolder(view);
    }

    @Override
    public void onBindViewHolder(ClubHolder holder, int position) {
        Club club = (Club) items.get(position);
        holder.title.setText(club.getName());
        // Only the parts that are present are joined, as in the stored club list.
        ArrayList<String> parts = new ArrayList<>();
        if (club.getCity() != null) {
            parts.add(club.getCity());
        }
        if (club.getStreet() != null) {
            parts.add(club.getStreet());
        }
        holder.desc.setText(TextUtils.join(", ", parts));
        holder.itemView.setOnClickListener(v -> listener.onClubClick(club));
    }

    public static final class ClubHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView desc;

        public ClubHolder(View view) {
            super(view);
            title = view.findViewById(R.id.club_search_item_title);
            desc = view.findViewById(R.id.club_search_item_desc);
        }
    }
}
