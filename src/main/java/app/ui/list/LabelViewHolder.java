/*
 * View holder with a single label TextView, left null by the constructor.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class LabelViewHolder extends BaseViewHolder {
    public TextView label;

    public LabelViewHolder(View view) {
        super(view);
    }
}
