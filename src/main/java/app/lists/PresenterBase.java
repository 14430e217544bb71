package app.lists;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bradaLor.modal.TagGroupSection;

import java.util.ArrayList;

import shoptags.TagGroupFragment;

/**
 * The list adapter of the filter screens; kind chooses what its rows are. Kind 7 (BradaLor
 * filter) shows one TagGroupFragment row per TagGroupSection in sections. Rows tell the adapter
 * of selection changes (ClickActionListener 10/11/16/17), which redraws and tells the screen.
 */
public class PresenterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TAG_GROUPS = 7;

    public final int kind;
    public Activity activity;
    /** The screen that shows this list. */
    public Object fragment;
    /** The screen told about selection changes of chip sections (ClickActionListener 10/11). */
    public Object owner;
    /** The rows; may be null until loaded, which shows an empty list. */
    public ArrayList sections;

    public PresenterBase(int kind) {
        this.kind = kind;
    }

    /** Redraws every row. */
    public final void g() {
        notifyDataSetChanged();
    }

    /** Redraws every row after sections was replaced (the name the result tasks call). */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagGroupFragment(this, parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TagGroupFragment) holder).bind((TagGroupSection) sections.get(position));
    }
}
