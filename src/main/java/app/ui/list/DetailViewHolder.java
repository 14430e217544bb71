/*
 * View holder exposing a title, a subtitle, a menu button and a container; the constructor sets
 * none of them, so they stay null until assigned from outside.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class DetailViewHolder extends BaseViewHolder {
    public TextView subtitleView;
    public ImageButton menuButton;
    public TextView titleView;
    public LinearLayout container;

    public DetailViewHolder(View view) {
        super(view);
    }
}
