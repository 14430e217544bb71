package app.club2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

/** One row of the club list: name, address line, selection tick, row container and trash button. */
public final class ClubViewHolder extends ViewHolderBase {
    public TextView title;
    public TextView desc;
    public LinearLayout container;
    public ImageButton trash;
    public ImageView tickIcon;

    public ClubViewHolder(View itemView) {
        super(itemView);
    }
}
