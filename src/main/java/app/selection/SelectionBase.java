package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.swipe.SwipeLayout;

import app.recycler.ViewHolderBase;

/**
 * Base of list adapters whose rows swipe open (a SwipeLayout with id swipe). Its item manager
 * keeps at most one row open: binding a row closes it unless it is the open one.
 */
public abstract class SelectionBase extends RecyclerView.Adapter<ViewHolderBase> {

    public final ItemManager itemManager = new ItemManager();

    /** Tracks the one open row by position. */
    public static final class ItemManager {
        public int openPosition = RecyclerView.NO_POSITION;
        private SwipeLayout openLayout;

        public void bind(int position, View itemView) {
            SwipeLayout swipeLayout = itemView.findViewById(R.id.swipe);
            if (swipeLayout == null) {
                return;
            }
            swipeLayout.setOnOpenListener(() -> {
                if (openLayout != null && openLayout != swipeLayout) {
                    openLayout.close();
                }
                openLayout = swipeLayout;
                openPosition = position;
            });
            if (position != openPosition) {
                swipeLayout.close();
            }
        }
    }
}
