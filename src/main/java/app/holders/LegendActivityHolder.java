package app.holders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.legend.modal.LegendActivity;

/**
 * A row of the Legend activity list. activity is the LegendBaseActivity showing the row;
 * UiTaskRunnable kind 4 reports the member and provider of that screen for it.
 */
public final class LegendActivityHolder extends RecyclerView.ViewHolder {
    public final Activity activity;
    public final TextView titleView;
    public LegendActivity item;

    public LegendActivityHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.titleView = itemView.findViewById(android.R.id.text1);
    }

    public void bind(LegendActivity item) {
        this.item = item;
        titleView.setText(item.getName());
    }
}
