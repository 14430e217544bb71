/*
 * A list row for one tag group. Its view is built in code, not from a layout: a title above a
 * ChipGroup. bind is called for each section the row shows. It rebuilds every chip from the
 * section's items, and it hands each listener both this holder and the section or item it acts on.
 */
package shoptags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.clicks.ClickActionListener;
import app.lists.PresenterBase;

/**
 * One tag group of the filter list: its title opens or closes the group (ClickActionListener 16)
 * and, while open, each tag is a checkable chip that toggles its selection (ClickActionListener 17).
 */
public final class TagGroupFragment extends RecyclerView.ViewHolder {
    public final PresenterBase host;
    public final TextView title;
    public final ChipGroup chipGroup;

    /**
     * itemView is a LinearLayout built here, so the cast is always valid. The row fills the list's
     * width and wraps its height.
     */
    public TagGroupFragment(PresenterBase host, Context context) {
        super(new LinearLayout(context));
        this.host = host;
        LinearLayout container = (LinearLayout) itemView;
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        chipGroup = new ChipGroup(context);
        container.addView(title);
        container.addView(chipGroup);
    }

    public void bind(TagGroupSection section) {
        title.setText(section.title);
        title.setOnClickListener(new ClickActionListener(16, this, section));
        // Rows are reused for other sections, so the old chips are removed first. Without this,
        // the tags of earlier groups would pile up.
        chipGroup.removeAllViews();
        // A closed group still builds its chips but keeps them hidden. Opening it only needs
        // another bind call, after the section's isOpen is updated.
        chipGroup.setVisibility(section.isOpen ? View.VISIBLE : View.GONE);
        for (TagGroupListItem item : section.items) {
            Chip chip = new Chip(itemView.getContext());
            chip.setText(item.title);
            chip.setCheckable(true);
            // The checked state comes from item.isSelected on every bind. A reused row therefore
            // never carries over the selection from an earlier row.
            chip.setChecked(item.isSelected);
            chip.setOnClickListener(new ClickActionListener(17, this, item));
            chipGroup.addView(chip);
        }
    }
}
