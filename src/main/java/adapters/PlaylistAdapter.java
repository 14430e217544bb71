package adapters;

import android.content.Context;

import app.adapters.RecyclerAdapter;

/**
 * The rows of a BradaLor playlist screen (PlayListFragment, PlaylistListFragment), for the
 * screen width it was made for. Callers set items and call refresh() or g().
 */
public class PlaylistAdapter extends RecyclerAdapter {
    public final Context context;
    /** The screen width in pixels. */
    public final int width;

    public PlaylistAdapter(Context context, int width) {
        this.context = context;
        this.width = width;
    }

    /** Redraws every row. */
    public final void g() {
        notifyDataSetChanged();
    }
}
