package com.albelix.utils;

/** Receives a list screen's search query and filter, and the calls to reload the schedule. */
public interface FilterListener {
    void applyQuery(String query);

    void applyFilter(String filter);

    void refreshSchedule();

    void refreshAfterMessage(FlashMessage message);
}
