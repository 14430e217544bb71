/*
 * Binds a list of Event objects to RecyclerView rows for EventTypeListActivity, with one layout
 * for every row chosen by the viewType field. Each row gets an EventTypeViewHolder that shows the
 * event's name and loads its image with Glide. The holder reads module and activity back from this
 * adapter, so both are shared with every row.
 */
package com.albelix.eventTypeList;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import com.bumptech.glide.Glide;
import com.albelix.module.EventTypeModule;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EventTypeListAdapter extends Adapter {

    public EventTypeModule module;

    public int viewType;

    public ArrayList items;

    public EventTypeListActivity activity;

    @Override
    public final int getItemCount() {
        // A null items list counts as zero rows instead of failing.
        try {
            return this.items.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DisplayType.LIST_VIEW.id) {
            View e = q2_2.f(parent, R.layout.news_info_list_item, parent, false);
            return new EventTypeViewHolder(this, e);
        } else if (viewType == DisplayType.GRID_VIEW.id) {
            View e = q2_2.f(parent, R.layout.news_info_grid_item, parent, false);
            return new EventTypeViewHolder(this, e);
        } else if (viewType == DisplayType.CARD_VIEW.id) {
            View e = q2_2.f(parent, R.layout.news_info_card_item, parent, false);
            return new EventTypeViewHolder(this, e);
        } else {
            // Any id besides the list, grid and card ones falls back to the overlay layout, whose
            // title is drawn in white (-1 is opaque 0xFFFFFFFF).
            View e = q2_2.f(parent, R.layout.news_info_card_overlay_item, parent, false);
            ((TextView) e.findViewById(R.id.title)).setTextColor(-1);
            return new EventTypeViewHolder(this, e);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports the same type, so all rows share one layout.
        return viewType;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they do not follow an item that moves.
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        EventTypeViewHolder itemHolder = (EventTypeViewHolder) holder;

        Event item;
        try {
            item = (Event) this.items.get(position);
        } catch (Exception e) {
            item = null;
        }

        itemHolder.event = item;

        try {
            itemHolder.titleView.setText(item.getName());
            Uri uri = Uri.parse(item.getImage());
            Glide.with(itemHolder.adapter.activity).load(uri).into(itemHolder.imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
