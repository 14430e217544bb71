package account;

import android.view.View;

import com.google.android.material.chip.Chip;

import p4.x0_2;

public final class ChipViewHolder extends x0_2 {

  public Chip removeChip;
  public ActivityDelegate listener;

  /**
   * removeChip and listener are not set here and stay null until assigned.
   */
  public ChipViewHolder(View itemView) {
    super(itemView);
  }
}
