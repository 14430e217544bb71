/*
 * Handles taps on a playlist detail screen: action 0 opens the video player for the activity's
 * stream, and any other action adds or removes that stream as a favourite through an API request.
 * The listener keeps no state of its own; it reads the stream id, stream, module and favourite
 * views from the activity it holds.
 */
package app.bradalor.ui;

import android.content.Intent;
import android.view.View;

import com.albelix.module.Module;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.utils.MfEndpointRequest;
import com.albelix.videoPlayer.VideoPlayerActivity;

import app.core.ApiRequest;
import app.host.ParcelHelper;
import app.tasks3.TaskDispatcher;

public final class PlayListItemClickListener implements View.OnClickListener{
    // 0 plays the video, any other value toggles its favourite state
    public final int action;

    public final PlayListActivityDetail activity;

    public PlayListItemClickListener(PlayListActivityDetail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(action) {
            case 0: {
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("MF_VIDEO_STREAM_ID", activity.streamId);
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, activity.getModule()));
                intent.putExtra("autoplay", "1");
                activity.startActivity(intent);
                break;
            }

            default: {
                TaskDispatcher dispatcher = new TaskDispatcher(activity, 10);
                ApiRequest request;
                // The current favourite flag picks the request: when already favourite, a DELETE
                // carries the id as the "videoId" path parameter; otherwise a POST sends it as a
                // "videoId" parameter.
                if(activity.stream.getFavorite()) {
                    request = new MfEndpointRequest(dispatcher, 10, false);
                    request.httpMethod = "DELETE";
                    request.setPathParam(activity.stream.getId(), "videoId");
                }
                else {
                    request = new MfEndpointRequest(dispatcher, 9, false);
                    request.httpMethod = "POST";
                    request.addParam("videoId", activity.stream.getId());
                }

                activity.favoriteButton.setActivated(false);
                // 0 is View.VISIBLE, so the progress view shows while the request runs.
                activity.favoriteProgress.setVisibility(0);
                request.execute();
                break;
            }
        }
    }
}
