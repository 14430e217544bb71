package cells;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.bradalor.model.ContentItem;
import app.bradalor.ui.BradaLorRunnable;

/**
 * A library cell playing a video's preview, with a banner over it. While it plays,
 * BradaLorRunnable 14 ticks every 10 s on handler (billable-preview event, banner fade).
 */
public class VideoPreviewHolder extends RecyclerView.ViewHolder {
    public final VideoView videoView;
    public final View previewBanner;
    public ContentItem item;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable previewTicker = new BradaLorRunnable(this, 14);

    public VideoPreviewHolder(View itemView, VideoView videoView, View previewBanner) {
        super(itemView);
        this.videoView = videoView;
        this.previewBanner = previewBanner;
    }

    public void bind(ContentItem item) {
        this.item = item;
        handler.removeCallbacks(previewTicker);
        previewBanner.setAlpha(1.0f);
        previewBanner.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());
        videoView.setVideoPath(item.videoUrl);
        handler.post(previewTicker);
    }

    /** Stops the preview and its ticks once the cell leaves the list. */
    public void recycle() {
        handler.removeCallbacks(previewTicker);
        videoView.stopPlayback();
    }
}
