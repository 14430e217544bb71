/*
 * Restarts a MediaPlayer after a seek finishes, but only when a flag allows it. Kind 0 treats the
 * listener as a PreviewPreparedListener whose activity is a PlayListActivityDetail and starts only
 * if the playlist item has a preview time. Any other kind treats it as a PlaybackStarter and
 * starts only if autoPlay is set.
 */
package app.bradalor.ui;

import android.media.MediaPlayer;

import app.playback.PlaybackStarter;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.PreviewPreparedListener;

// Merged lambda adapter. Behavior depends on `kind`, which encodes the original call site:
//   0: onSeekComplete -> PlayListActivityDetail
//   1: onSeekComplete -> PlaybackStarter
public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    /**
     * Typed as OnPreparedListener so that either concrete listener can be passed; the cast in
     * onSeekComplete must match kind.
     */
    public final MediaPlayer.OnPreparedListener listener;
    public final int kind;

    public SeekCompleteListener(MediaPlayer.OnPreparedListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0: {
                PreviewPreparedListener state = (PreviewPreparedListener) listener;
                // The mediaPlayer argument is ignored; the player held by the activity is started
                // instead.
                PlayListActivityDetail view = (PlayListActivityDetail) state.activity;
                if (view.playlistItem.havePreviewTime) {
                    ((PlayListActivityDetail) state.activity).player.start();
                }
                return;
            }
            default: {
                PlaybackStarter watcher = (PlaybackStarter) listener;
                // The player started is the host's, not the one passed to this callback.
                if (watcher.settings.autoPlay) {
                    watcher.host.player.start();
                }
            }
        }
    }
}
