package bh;

import android.content.Context;

import app.adapters.RecyclerAdapter;

/**
 * The content list of the BradaLor tag and recently-viewed screens: the rows of RecyclerAdapter
 * for the screen in context. mode names the screen (12 recently viewed, 13 tag list). items may
 * be null until the first load (TagListActivity); CallbackTask 1 sets them and calls refresh().
 */
public class ItemAdapter extends RecyclerAdapter {
    public final int mode;
    public Context context;

    public ItemAdapter(int mode) {
        this.mode = mode;
    }
}
