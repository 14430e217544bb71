/*
 * Request callbacks for stream loading that send analytics and then hand the outcome to the UI
 * thread through CallbackRunnable or TaskRunnable. With selector 0, handleEvent stores a non-null
 * stream, sends a GET_STREAM_SUCCESS event flagged by whether a stream arrived and posts
 * CallbackRunnable case 0, while handleResult sends GET_STREAM_FAILURE and posts case 1. Any other
 * selector sends no analytics and posts TaskRunnable 5 on success or CallbackRunnable case 2 on
 * failure.
 */
package com.albelix.videoPlayer;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.TaskRunnable;

import app.network.ApiException;
import app.core.ApiRequest;
import app.core.RequestCallbacks;

public final class StreamCallback implements RequestCallbacks {
    /**
     * Chooses the branch in both callbacks; 0 is the stream fetch and every other value takes the
     * default paths.
     */
    public final int caseId;

    public final VideoPlayerActivity activity;

    public StreamCallback(VideoPlayerActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void handleEvent(ApiRequest request, Object obj) {
        switch (this.caseId) {
            case 0:
                try {
                    Stream stream = (Stream) obj;
                    VideoPlayerActivity videoPlayerActivity = this.activity;
                    try {
                        // A null stream still sends the success event, with false passed to
                        // addRequest, and case 0 is still posted with a null payload.
                        if (stream != null) {
                            videoPlayerActivity.stream = stream;
                            EventBuilder eventBuilder = videoPlayerActivity.getEventBuilder();
                            eventBuilder.putString(AnalyticsEvent.GET_STREAM_SUCCESS.getValue(), "eventType");
                            eventBuilder.addRequest(request, true);
                            eventBuilder.prepare();
                            eventBuilder.send();
                        } else {
                            EventBuilder eventBuilder2 = videoPlayerActivity.getEventBuilder();
                            eventBuilder2.putString(AnalyticsEvent.GET_STREAM_SUCCESS.getValue(), "eventType");
                            eventBuilder2.addRequest(request, false);
                            eventBuilder2.prepare();
                            eventBuilder2.send();
                        }
                        videoPlayerActivity.runOnUiThread(new CallbackRunnable(0, this, stream));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                this.activity.runOnUiThread(new TaskRunnable(this, 5));
                return;
        }
    }

    @Override
    public final void handleResult(ApiRequest request, ApiException e) {
        switch (this.caseId) {
            case 0:
                VideoPlayerActivity videoPlayerActivity = this.activity;
                EventBuilder eventBuilder = videoPlayerActivity.getEventBuilder();
                eventBuilder.putString(AnalyticsEvent.GET_STREAM_FAILURE.getValue(), "eventType");
                // The failure event records duration, request path, success FALSE and a fixed
                // httpStatus of 200 before the error goes to case 1.
                eventBuilder.put(request.duration, "duration");
                eventBuilder.put(request.getPath(), "url");
                eventBuilder.put(Boolean.FALSE, "success");
                eventBuilder.put(200, "httpStatus");
                eventBuilder.prepare();
                eventBuilder.send();
                videoPlayerActivity.runOnUiThread(new CallbackRunnable(1, this, e));
                return;
            default:
                // The error goes to CallbackRunnable case 2, which acts only on codes 1007 and
                // 1002.
                this.activity.runOnUiThread(new CallbackRunnable(2, this, e));
                return;
        }
    }
}
