package com.albelix.courses;

/**
 * The list screen ([target]) a failed class-list load reports to; its flash message's retry is
 * EventTypeListCallbackHandler 8, which hides the message and loads the list again.
 */
public final class CoursesCallback {

    public final Object target;

    public CoursesCallback(Object target) {
        this.target = target;
    }
}
