/*
 * Holds a chip row's view; removeChip and listener start null and must be set from outside.
 */
package account;

import android.view.View;

import com.google.android.material.chip.Chip;

import androidx.recyclerview.widget.RecyclerView;

public final class ChipViewHolder extends RecyclerView.ViewHolder {

  public Chip removeChip;
  public ActivityDelegate listener;

  public ChipViewHolder(View itemView) {
    super(itemView);
  }
}
