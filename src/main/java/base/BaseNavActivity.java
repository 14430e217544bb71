package base;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventBuilder;

/**
 * Base of the screens whose menu depends on whether a member is logged in and that reload
 * their data after a login.
 */
public abstract class BaseNavActivity extends BaseActivity {

    public abstract boolean isLoggedIn();

    public abstract void reloadData();

    /** Ends the progress shown while the screen's data loaded. */
    public void clearProgress() {
        hideProgress();
    }

    /** Adds a GS schedule item's activity, club and slot to an analytics event. */
    public void addItemParams(GSScheduleItem item, EventBuilder event) {
        putItemParams(item, event);
    }

    /** addItemParams for screens outside this hierarchy (the GS schedule list). */
    public static void putItemParams(GSScheduleItem item, EventBuilder event) {
        if (item == null) {
            return;
        }
        event.addProperty("ActivityID", item.getId());
        event.addProperty("ActivityName", item.getTitle());
        if (item.getSite() != null) {
            event.addProperty("ClubID", item.getSite().getId());
            event.addProperty("ClubName", item.getSite().getName());
        }
        if (item.getSlot() != null) {
            event.addProperty("TimeslotID", item.getSlot().getId());
            event.addProperty("StartTimeUTC", DateUtils.formatUtc(item.getSlot().getStartTime()));
        }
        event.addProperty("Price", item.getPrice());
    }
}
