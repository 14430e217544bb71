package com.albelix.videoPlayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.albelix.courses.LogoutTask;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import java.util.Date;

/**
 * Plays one stream, opened with its id in "MF_VIDEO_STREAM_ID" and the module in
 * "Module_PARCEL_KEY"; "autoplay" "1" starts playback as soon as the stream is bound.
 * <p>
 * The stream is loaded first (StreamCallback 0). It is bound only while the licence check has
 * granted access; otherwise handleNoAccess runs the check (LogoutTask), whose grant binds the
 * stream and whose failure or dismissal leaves the screen. While playing, the stream is
 * requested again every 10 s (ControlsTimerRunnable 1) and the progress updated every second
 * (ControlsTimerRunnable 2).
 */
public class VideoPlayerActivity extends BaseActivity {
    /** Request code of the in-app purchase web view started from the player. */
    public static final int REQUEST_IAP_WEBVIEW = 23;

    /** Kind of the LogoutTask that receives this screen's licence check (any default kind). */
    private static final int LICENCE_CHECK_KIND = 2;

    /** Number of player screens created and not yet destroyed. */
    public static int instanceCounter;

    public String streamId;
    public Stream stream;
    public StreamStatus status;

    /** Starts playback once the stream is bound; set from the "autoplay" extra. */
    public boolean playWhenReady;

    public LicenceState licenceState;
    public String licenceToken;

    /** Time of the last stream request that came back, successful or not. */
    public Date lastRequestDate;

    public Boolean reactionsVisible = Boolean.FALSE;
    public VideoReactionHolder reactionHolder;

    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    public final Handler progressHandler = new Handler(Looper.getMainLooper());

    public View playerContainer;
    public View errorContainer;
    public View controls;
    public View reactions;
    public VideoView videoView;
    public ProgressBar videoProgress;

    private final Runnable refreshRunnable = new ControlsTimerRunnable(this, 1);
    private final Runnable progressRunnable = new ControlsTimerRunnable(this, 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCounter++;
        setContentView(R.layout.activity_video_player);
        playerContainer = findViewById(R.id.player_container);
        errorContainer = findViewById(R.id.error_container);
        controls = findViewById(R.id.controls);
        reactions = findViewById(R.id.reactions);
        videoView = findViewById(R.id.video_view);
        videoProgress = findViewById(R.id.video_progress);

        Intent intent = getIntent();
        streamId = intent.getStringExtra("MF_VIDEO_STREAM_ID");
        playWhenReady = "1".equals(intent.getStringExtra("autoplay"));
        loadStream();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimers();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        stopTimers();
        instanceCounter--;
        super.onDestroy();
    }

    /**
     * The purchase web view (request 23) returns whatever its outcome: the licence check runs
     * again, so only a granted check binds the stream.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IAP_WEBVIEW) {
            handleNoAccess();
        }
    }

    /** The name LogoutTask reads; the stream is the video this screen plays. */
    public Stream getVideo() {
        return stream;
    }

    /** The name LogoutTask reads for playWhenReady. */
    public boolean getAutoPlay() {
        return playWhenReady;
    }

    /** Loads the stream (StreamCallback 0), with progress shown. */
    public void loadStream() {
        errorContainer.setVisibility(View.GONE);
        showProgress();
        new StreamRequest(streamId, new StreamCallback(this, 0)).execute();
    }

    /** Requests the stream again (StreamCallback 1); a 1007 answer withdraws access. */
    public void refreshStream() {
        new StreamRequest(streamId, new StreamCallback(this, 1)).execute();
    }

    /** Access was not granted or was withdrawn: the licence check runs. */
    public void handleNoAccess() {
        stopTimers();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        licenceState = null;
        AppUtils.checkLicence(new LogoutTask(this, LICENCE_CHECK_KIND));
    }

    public static void bindStream(VideoPlayerActivity activity, Stream stream) {
        activity.stream = stream;
        activity.videoView.setVideoURI(Uri.parse(stream.getVideoUrl()));
    }

    /** The name LogoutTask calls for bindStream. */
    public static void bindVideo(VideoPlayerActivity activity, Stream stream) {
        bindStream(activity, stream);
    }

    public static void updateStatus(VideoPlayerActivity activity, StreamStatus status) {
        activity.status = status;
    }

    /** Plays the bound stream and starts the progress and 10 s stream updates. */
    public void startPlayback() {
        videoView.start();
        stopTimers();
        progressHandler.post(progressRunnable);
        refreshHandler.postDelayed(refreshRunnable, 10000L);
    }

    public void updateProgress() {
        videoProgress.setMax(videoView.getDuration());
        videoProgress.setProgress(videoView.getCurrentPosition());
    }

    public void hideControles() {
        controls.setVisibility(View.GONE);
    }

    public void closeReactions() {
        reactions.setVisibility(View.GONE);
    }

    public void animateExitAndFinish() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /** Shows a short message at the given gravity, e.g. Gravity.BOTTOM. */
    public void showMessage(int messageRes, int gravity) {
        Toast toast = Toast.makeText(this, messageRes, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    private void stopTimers() {
        refreshHandler.removeCallbacks(refreshRunnable);
        progressHandler.removeCallbacks(progressRunnable);
    }
}
