/*
 * Binds each News in items to a row inflated from news_info_list_item, showing its title and, when
 * it has one, its image through Glide. Each NewsHolder keeps the article last bound to it, so its
 * click listener can start NewsDetailActivity with that article. Callers replace items and then
 * call notifyDataChanged to redraw.
 */
package com.albelix.news;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

/** Rows of the news list: each article's title and image; a tap opens the article. */
public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

    public final NewsListViewActivity activity;

    /**
     * A raw list: onBindViewHolder casts each element to News, so any other element type throws
     * ClassCastException.
     */
    public ArrayList items = new ArrayList();

    public NewsAdapter(NewsListViewActivity activity) {
        this.activity = activity;
    }

    /** Redraws the list after items was replaced. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_info_list_item, parent, false);
        return new NewsHolder(this, view);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        News news = (News) items.get(position);
        holder.news = news;
        holder.titleView.setText(news.getTitle());
        // Holders are recycled, so the image is cleared when there is no URL; otherwise a previous
        // row's picture would stay.
        if (news.getImage() != null) {
            Glide.with(activity).load(Uri.parse(news.getImage())).into(holder.imageView);
        } else {
            holder.imageView.setImageDrawable(null);
        }
    }

    public static final class NewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final NewsAdapter adapter;
        public final TextView titleView;
        public final ImageView imageView;
        /**
         * Null until the first bind, which is why onClick ignores taps before then.
         */
        public News news;

        public NewsHolder(NewsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        /** A tap opens the article, handed over under "News". */
        @Override
        public void onClick(View v) {
            if (news == null) {
                return;
            }
            Intent intent = new Intent(adapter.activity, NewsDetailActivity.class);
            // News is Serializable, so it travels as an extra that NewsDetailActivity reads back
            // with getSerializableExtra("News").
            intent.putExtra("News", news);
            adapter.activity.startActivity(intent);
        }
    }
}
