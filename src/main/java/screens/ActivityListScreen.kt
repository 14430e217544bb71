package screens

import com.albelix.legend.LegendActivityListActivity
import app.lists.ActivitySectionAdapter

/**
 * The activity list as the tab switch (TabSelectionHandler 5) reaches it: the Legend activity
 * list, whose adapter it names listAdapter; tab 0 draws the rows in viewMode 1, any other tab in 0.
 */
class ActivityListScreen : LegendActivityListActivity() {
    val listAdapter: ActivitySectionAdapter
        get() = adapter

    companion object {
        /** Draws the list again for the current viewMode. */
        @JvmStatic
        fun refreshList(screen: ActivityListScreen) {
            LegendActivityListActivity.refreshList(screen)
        }
    }
}
