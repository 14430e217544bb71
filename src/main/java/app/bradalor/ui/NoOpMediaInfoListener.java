/*
 * A MediaPlayer info listener that returns false for every kind and every info event, so no event
 * is reported as handled.
 */
package app.bradalor.ui;

import android.media.MediaPlayer;

public final class NoOpMediaInfoListener implements MediaPlayer.OnInfoListener {
	public NoOpMediaInfoListener(int kind) { this.kind = kind; }

	public final int kind;

	@Override
	public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
		switch (this.kind) {
			case 0: {
				return false;
			}
			default: {
				return false;
			}
		}
	}
}
