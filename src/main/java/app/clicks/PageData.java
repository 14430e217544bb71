package app.clicks;

import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * What a paged list holds for one page: the items loaded, filed by the offset they were
 * requested at, the offset asked for last, the total the server reported and whether all of
 * them are loaded.
 */
public final class PageData {
    public final Map<Integer, ArrayList<LegendScheduleItem>> pages = new TreeMap<>();
    public int currentOffset;
    public int totalCount;
    public boolean allLoaded;

    /** The items of all loaded offsets, in offset order. */
    public ArrayList<LegendScheduleItem> allItems() {
        ArrayList<LegendScheduleItem> all = new ArrayList<>();
        for (ArrayList<LegendScheduleItem> page : pages.values()) {
            if (page != null) {
                all.addAll(page);
            }
        }
        return all;
    }
}
