package com.albelix.videoPlayer;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Retry button of the player's load error: the message is hidden and the stream loaded again.
 */
public final class RetryClickListener implements FlashMessageListener {
    public final VideoPlayerActivity activity;

    public RetryClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(FlashMessage message) {
        message.hide();
        activity.loadStream();
    }
}
