/*
 * View holder with title, description, time, status and price text views; the constructor leaves
 * them null for outside code to fill.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class SummaryViewHolder extends BaseViewHolder {
    public TextView priceView;
    public TextView statusView;
    public TextView timeView;
    public TextView titleView;
    public TextView descView;

    public SummaryViewHolder(View view) {
        super(view);
    }
}
