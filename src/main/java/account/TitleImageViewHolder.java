/*
 * Looks up the title, subtitle, initial and image views of a list item once, in the constructor,
 * so binding code can set them directly. findViewById returns null for an id the layout lacks,
 * leaving that field null.
 */
package account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.odysseyhealthclubs.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleImageViewHolder extends RecyclerView.ViewHolder {

  public final TextView title;
  public final TextView subTitle;
  public final TextView initial;
  public final ImageView imageView;

  public TitleImageViewHolder(View itemView) {
    super(itemView);
    title = (TextView) itemView.findViewById(R.id.title);
    subTitle = (TextView) itemView.findViewById(R.id.sub_title);
    initial = (TextView) itemView.findViewById(R.id.initial);
    imageView = (ImageView) itemView.findViewById(R.id.image_view);
  }
}
