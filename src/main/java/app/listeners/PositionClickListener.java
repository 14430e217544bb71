package app.listeners;

import android.view.View;

import app.club2.ClubListAdapter;

/**
 * A click on a list row's control, carrying the row position. kind 6: the club list's trash
 * button removes that club row from the list.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public PositionClickListener(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6: {
                ClubListAdapter adapter = (ClubListAdapter) owner;
                if (adapter.clubs != null && position < adapter.clubs.size()) {
                    adapter.clubs.remove(position);
                    adapter.itemManager.openPosition = -1;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
