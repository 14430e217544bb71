/*
 * Holds the views of a chip section row, looked up once from the item view: a title, a chip group,
 * a container and a view-all button, plus the presenter that owns the row.
 */
package app.ui.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lists.PresenterBase;

import com.google.android.material.chip.ChipGroup;
import com.albelix.odysseyhealthclubs.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ChipSectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView viewAllButton;

    public final PresenterBase host;

    public final LinearLayout container;

    public final ChipGroup chipGroup;
    public final TextView title;

    public ChipSectionViewHolder(PresenterBase host, View view) {
        super(view);
        this.host = host;
        container = view.findViewById(R.id.container);
        chipGroup = view.findViewById(R.id.chipGroup);
        title = view.findViewById(R.id.title);
        // findViewById returns null for any id absent from the inflated layout, so these fields
        // can be null.
        viewAllButton = view.findViewById(R.id.view_all);
    }
}
