package com.albelix.blClass;

import android.content.Intent;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.DeepLinkInfo;

import app.events2.ScheduleDetailsResultCallback;

/**
 * Runs on the schedule details screen's UI thread when the deep link for sharing the class arrived
 * (ScheduleDetailsResultCallback 0): the progress goes away and the class is shared with its title
 * followed by ": " and the link. Without a link (null info or URL) only the title is shared.
 */
public final class DeepLinkSuccessTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final DeepLinkInfo info;

    public DeepLinkSuccessTask(ScheduleDetailsResultCallback callback, DeepLinkInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        BLActivityScheduleDetails details = this.callback.details;
        details.hideProgress();
        BLScheduleItem item = details.bookingItem;
        String text = item != null && item.getTitle() != null ? item.getTitle() : "";
        if (this.info != null && this.info.getDeepLinkUrl() != null) {
            text = text + ": " + this.info.getDeepLinkUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        details.startActivity(Intent.createChooser(intent, details.getString(R.string.Share_Heading)));
    }
}
