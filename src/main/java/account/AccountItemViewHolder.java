/*
 * Binds one account row in a list: the constructor looks up the heading, title, subtitle and
 * remove chip once, and bind copies the row's account texts into them and decides whether the chip
 * is shown.
 */
package account;

import android.view.View;
import android.widget.TextView;

import app.tasks.ActionListener;

import com.google.android.material.chip.Chip;
import com.albelix.odysseyhealthclubs.R;

import p4.x0_2;

public final class AccountItemViewHolder extends x0_2 {

  public final TextView title;
  public final TextView subTitle;
  public final TextView heading;
  public final Chip removeAccountChip;
  public final ActivityDelegate listener;

  public AccountItemViewHolder(View itemView, ActivityDelegate listener) {
    super(itemView);
    title = (TextView) itemView.findViewById(R.id.title);
    subTitle = (TextView) itemView.findViewById(R.id.sub_title);
    heading = (TextView) itemView.findViewById(R.id.heading);
    removeAccountChip = (Chip) itemView.findViewById(R.id.remove_account);
    this.listener = listener;
  }

  public void bind(AccountRow data) {

    // With no account on the row, the three texts are not touched and keep whatever they showed
    // before.
    if (data.account != null) {
      heading.setText(data.account.heading);
      title.setText(data.account.title);
      subTitle.setText(data.account.subTitle);
    }


    // Only rows of type 4 show the remove chip; any other type hides it with GONE, so it takes no
    // layout space.
    if (data.type == 4) {
      removeAccountChip.setVisibility(View.VISIBLE);
    } else {
      removeAccountChip.setVisibility(View.GONE);
    }
    // A new listener is set on each bind, whatever the type, and ActionListener receives this
    // holder with the code 22.
    removeAccountChip.setOnClickListener(
        new ActionListener(this, 22));
  }
}
