/*
 * Holds one event-type row's title and image views and opens EventTypeDetailActivity for that
 * row's event when the row is tapped.
 */
package com.albelix.eventTypeList;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.module.EventTypeModule;
import com.albelix.odysseyhealthclubs.R;

import app.host.ParcelHelper;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EventTypeViewHolder extends ViewHolder implements View.OnClickListener {

    public final EventTypeListAdapter adapter;

    public final TextView titleView;
    public final ImageView imageView;

    /**
     * Set by the adapter on each bind; it is null for a row bound at an out-of-range position.
     */
    public Event event;

    public EventTypeViewHolder(EventTypeListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.image);

        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), EventTypeDetailActivity.class);
        // The adapter's module and the event are wrapped with ParcelHelper under Module_PARCEL_KEY
        // and News_PARCEL_KEY.
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(EventTypeModule.class, this.adapter.module));
        intent.putExtra("News_PARCEL_KEY", ParcelHelper.wrap(Event.class, event));
        v.getContext().startActivity(intent);
    }
}
