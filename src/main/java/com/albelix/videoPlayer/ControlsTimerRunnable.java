/*
 * Timer task for VideoPlayerActivity whose action is chosen by caseId. Case 0 cancels and clears
 * the reaction holder's double-tap and hide timers, drops the holder and closes the reactions
 * panel. Case 1 refreshes the stream and reposts itself on refreshHandler every 10000 ms; any
 * other id updates progress and reposts itself on progressHandler every 1000 ms.
 */
package com.albelix.videoPlayer;

import timers.CancelableTimer;

public final class ControlsTimerRunnable implements Runnable {
    public final int caseId;

    public final VideoPlayerActivity activity;

    public ControlsTimerRunnable(VideoPlayerActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                VideoPlayerActivity mVideoPlayerActivity = this.activity;
                // Reactions are marked hidden first; both timers are cancelled and cleared before
                // reactionHolder is set to null.
                mVideoPlayerActivity.reactionsVisible = Boolean.FALSE;
                VideoReactionHolder mCacheHolder = mVideoPlayerActivity.reactionHolder;
                if (mCacheHolder != null) {
                    CancelableTimer mTimerDoubleTap = mCacheHolder.doubleTapTimer;
                    if (mTimerDoubleTap != null) {
                        mTimerDoubleTap.cancel();
                        mCacheHolder.doubleTapTimer = null;
                    }

                    CancelableTimer mTimerDoubleTap2 = mVideoPlayerActivity.reactionHolder.hideTimer;
                    if (mTimerDoubleTap2 != null) {
                        mTimerDoubleTap2.cancel();
                        mCacheHolder.hideTimer = null;
                    }

                    mVideoPlayerActivity.reactionHolder = null;
                }
                // closeReactions runs whether or not a holder existed.
                mVideoPlayerActivity.closeReactions();
                return;

            case 1:
                VideoPlayerActivity mVideoPlayerActivity3 = this.activity;
                mVideoPlayerActivity3.refreshStream();
                // Reposting this same instance repeats the refresh every 10 seconds; run itself
                // has no stop condition.
                mVideoPlayerActivity3.refreshHandler.postDelayed(this, 10000);
                return;

            default:
                int counter = VideoPlayerActivity.instanceCounter;
                VideoPlayerActivity mVideoPlayerActivity2 = this.activity;
                mVideoPlayerActivity2.updateProgress();
                // Reposting this same instance repeats the progress update every second, with no
                // stop condition inside run.
                mVideoPlayerActivity2.progressHandler.postDelayed(this, 1000L);
                return;
        }
    }
}
