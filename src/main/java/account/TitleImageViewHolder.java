package account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.odysseyhealthclubs.R;

import p4.x0_2;

public final class TitleImageViewHolder extends x0_2 {

  public final TextView title;
  public final TextView subTitle;
  public final TextView initial;
  public final ImageView imageView;

  /**
   * Looks up the child views once. Any id absent from the layout leaves that field null.
   */
  public TitleImageViewHolder(View itemView) {
    super(itemView);
    title = (TextView) itemView.findViewById(R.id.title);
    subTitle = (TextView) itemView.findViewById(R.id.sub_title);
    initial = (TextView) itemView.findViewById(R.id.initial);
    imageView = (ImageView) itemView.findViewById(R.id.image_view);
  }
}
