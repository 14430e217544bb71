/*
 * Fills the info list's rows from items, one news_info_list_item view per entry. Binding styles
 * each row by its header flag: a header gets a bold title and no image, and a page gets a normal
 * title with its image loaded by Glide. Each holder keeps the Info it was last bound to, so a tap
 * on a page row starts InfoDetailActivity with the activity's module and that Info as parcel
 * extras.
 */
package com.albelix.info;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.host.ParcelHelper;
import com.bumptech.glide.Glide;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

/**
 * Rows of the info list: group headers in bold without an image, and info pages with their image.
 * A tap on a page opens it in InfoDetailActivity.
 */
public final class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.InfoHolder> {

    public final InfoListViewActivity activity;

    /**
     * Each entry is cast to Info when bound, so the list must hold only Info objects.
     */
    public ArrayList items = new ArrayList();

    public InfoListAdapter(InfoListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_info_list_item, parent, false);
        return new InfoHolder(this, view);
    }

    @Override
    public void onBindViewHolder(InfoHolder holder, int position) {
        // The holder keeps the bound Info for onClick, which reads it when the row is tapped.
        Info info = (Info) items.get(position);
        holder.info = info;
        holder.titleView.setText(info.getTitle());
        holder.titleView.setTypeface(null, info.getIsHeader() ? Typeface.BOLD : Typeface.NORMAL);
        holder.imageView.setVisibility(info.getIsHeader() ? View.GONE : View.VISIBLE);
        if (!info.getIsHeader() && info.getImage() != null) {
            Glide.with(activity).load(Uri.parse(info.getImage())).into(holder.imageView);
        } else {
            // A recycled holder could still show an image from an earlier row, so headers and
            // pages without an image clear it.
            holder.imageView.setImageDrawable(null);
        }
    }

    public static final class InfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final InfoListAdapter adapter;
        public final TextView titleView;
        public final ImageView imageView;
        /**
         * Stays null until the holder is first bound, and onClick ignores taps until then.
         */
        public Info info;

        public InfoHolder(InfoListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Header rows and holders not yet bound ignore taps.
            if (info == null || info.getIsHeader()) {
                return;
            }
            InfoListViewActivity activity = adapter.activity;
            Intent intent = new Intent(activity, InfoDetailActivity.class);
            // The detail screen reads the module and the page from these two keys.
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, activity.getModule()));
            intent.putExtra("Info_PARCEL_KEY", ParcelHelper.wrap(Info.class, info));
            activity.startActivity(intent);
        }
    }
}
