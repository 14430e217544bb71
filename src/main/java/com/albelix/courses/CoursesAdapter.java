/*
 * Each row shows one course, taken from items by position. The title gets the course name. The
 * image is loaded with Glide when the course has an image string and cleared when it has none. The
 * list screen hands the adapter its courses through items and asks it to redraw.
 */
package com.albelix.courses;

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
import java.util.List;

/** Rows of the course list: each course's name and image. */
public final class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.CourseHolder> {

    /**
     * Glide loads images through this activity, so each load is tied to the activity's lifecycle.
     */
    public final CoursesListActivity activity;

    /**
     * CoursesListActivity.showCourses replaces this whole list and then calls
     * notifyDataSetChanged. Starting empty means no rows show before the first load.
     */
    public List<Course> items = new ArrayList<>();

    public CoursesAdapter(CoursesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_info_list_item, parent, false);
        return new CourseHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        Course course = items.get(position);
        holder.titleView.setText(course.getName());
        if (course.getImage() != null) {
            // The stored image string is parsed as a Uri for Glide.
            Glide.with(activity).load(Uri.parse(course.getImage())).into(holder.imageView);
        } else {
            // Holders are reused, so clearing the image stops a row with no image from showing the
            // previous row's picture.
            holder.imageView.setImageDrawable(null);
        }
    }

    public static final class CourseHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView imageView;

        public CourseHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
