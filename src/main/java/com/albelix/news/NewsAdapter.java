package com.albelix.news;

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

/** Rows of the news list: each article's title and image. */
public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

    public final NewsListViewActivity activity;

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
        return items == null ? 0 : items.size();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_info_list_item, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        News news = (News) items.get(position);
        holder.titleView.setText(news.getTitle());
        if (news.getImage() != null) {
            Glide.with(activity).load(Uri.parse(news.getImage())).into(holder.imageView);
        } else {
            holder.imageView.setImageDrawable(null);
        }
    }

    public static final class NewsHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView imageView;

        public NewsHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
