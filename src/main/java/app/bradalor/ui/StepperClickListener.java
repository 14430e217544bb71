/*
 * Handles the day stepper of LiveStreamViewAllActivity. Each click moves the activity's dayOffset
 * by one, back for direction 0 and forward otherwise, then refreshes the stepper, shows the
 * spinner and reloads streams for the new offset.
 */
package app.bradalor.ui;

import android.view.View;

import com.albelix.bradaLor.LiveStreamViewAllActivity;

public final class StepperClickListener implements View.OnClickListener {
  public StepperClickListener(LiveStreamViewAllActivity activity, int direction) { this.direction = direction; this.activity = activity; }

  // 0 steps back, anything else steps forward
  public final int direction;
  public final LiveStreamViewAllActivity activity;

  @Override
  public final void onClick(View v) {
    switch (this.direction) {
      case 0: {
        LiveStreamViewAllActivity activity = this.activity;
        // There is no bound here, so repeated clicks from 0 go to -1, -2 and so on.
        int offset = activity.dayOffset - 1;
        activity.dayOffset = offset;
        // The offset is written before updateStepper and loadStreams, so both use the new value.
        activity.updateStepper();
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.loadStreams();
        return;
      }
      default: {
        LiveStreamViewAllActivity activity = this.activity;
        int offset = activity.dayOffset + 1;
        activity.dayOffset = offset;
        activity.updateStepper();
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.loadStreams();
        return;
      }
    }
  }
}
