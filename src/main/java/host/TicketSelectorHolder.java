package host;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.legend.modal.LegendTicketType;
import com.albelix.odysseyhealthclubs.R;

/**
 * A row of the Legend ticket selector: the ticket count shown and the selection state the
 * decrease button (ClickActionListener 1) works on.
 */
public class TicketSelectorHolder extends RecyclerView.ViewHolder {
    public final TextView countView;
    public final Selection state = new Selection();

    public TicketSelectorHolder(View itemView) {
        super(itemView);
        countView = itemView.findViewById(R.id.ticket_count);
    }

    /** The row's ticket type, its count, the spaces chosen and whether it can still change. */
    public static final class Selection {
        public LegendTicketType ticketType;
        public boolean spaceBased;
        public boolean locked;
        public int count;
        public int selectedSpaces;
    }
}
