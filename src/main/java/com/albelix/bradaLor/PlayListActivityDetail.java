package com.albelix.bradaLor;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import app.bradalor.ui.BradaLorRunnable;
import app.bradalor.ui.MultiCallback;
import app.bradalor.ui.PlayListItemClickListener;
import app.events2.EventDispatcher;
import app.network.ApiException;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.videoPlayer.Stream;
import com.albelix.videoPlayer.StreamRequest;

/**
 * One library video: its preview, a play button that opens the player (PlayListItemClickListener
 * 0) and a favourite toggle (PlayListItemClickListener 1, answered by TaskDispatcher 10). The
 * stream loads through EventDispatcher 8; while a preview is shown BradaLorRunnable 5 ticks every
 * 10 s (billable-preview event, banner fade).
 */
public class PlayListActivityDetail extends BaseActivity {
    /** The intent extra naming the stream shown. */
    public static final String EXTRA_STREAM_ID = "MF_VIDEO_STREAM_ID";

    public String streamId;
    /** The loaded stream; null until it arrives. */
    public Stream stream;
    public VideoView videoView;
    public MediaPlayer player;
    public View previewBanner;
    public View loadingView;
    public View favoriteButton;
    public View favoriteProgress;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable previewTicker = new BradaLorRunnable(this, 5);

    /** The id the detail events are sent under: the stream's. */
    public String getSourceId() {
        return streamId;
    }

    /** Asks for the stream again; the answer comes to EventDispatcher 8. */
    public void reloadData() {
        loadingView.setVisibility(View.VISIBLE);
        new StreamRequest(streamId, new EventDispatcher(this, 8)).send();
    }

    /** Shows the loaded stream, or the no-data message when none came. */
    public void showStream(Stream stream) {
        loadingView.setVisibility(View.GONE);
        handler.removeCallbacks(previewTicker);
        if (stream == null) {
            flashMessage.setSubTitleText(getString(R.string.No_News_found_));
            flashMessage.show();
            return;
        }
        this.stream = stream;
        favoriteButton.setSelected(stream.getFavorite());
        previewBanner.setAlpha(1.0f);
        previewBanner.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(mediaPlayer -> {
            player = mediaPlayer;
            // A preview with its own start time plays from there.
            if (stream.havePreviewTime) {
                mediaPlayer.seekTo((int) stream.prevStartTime);
            }
            mediaPlayer.start();
        });
        videoView.setVideoPath(stream.getVideoUrl());
        handler.post(previewTicker);
    }

    /** The stream failed to load: its error with a retry (MultiCallback 0 reloads). */
    public void showError(ApiException error) {
        loadingView.setVisibility(View.GONE);
        flashMessage.setTitleText(error.getError());
        flashMessage.setSubTitleText(error.getDescription());
        flashMessage.setReTryButtonText(getString(R.string.re_try));
        flashMessage.setOnButtonClickListener(new MultiCallback(this, 0));
        flashMessage.show();
    }

    /** The favourite toggle was stored: the button shows the new state and works again. */
    public void onFavoriteChanged(boolean favorite) {
        stream.favorite = favorite;
        favoriteButton.setSelected(favorite);
        favoriteButton.setActivated(true);
        favoriteProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bradalor_play_list_detail_activity);
        setupToolbar();
        streamId = getIntent().getStringExtra(EXTRA_STREAM_ID);
        flashMessage = findViewById(R.id.flash_message);
        videoView = findViewById(R.id.video_view);
        previewBanner = findViewById(R.id.preview_banner);
        loadingView = findViewById(R.id.loading_view);
        favoriteButton = findViewById(R.id.favorite_button);
        favoriteProgress = findViewById(R.id.favorite_progress);
        findViewById(R.id.play_button).setOnClickListener(new PlayListItemClickListener(this, 0));
        favoriteButton.setOnClickListener(new PlayListItemClickListener(this, 1));
        reloadData();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(previewTicker);
        super.onDestroy();
    }
}
