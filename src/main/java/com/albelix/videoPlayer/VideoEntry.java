package com.albelix.videoPlayer;

/** One video of a video list; lists of them sort by name (MultiComparator 15). */
public class VideoEntry {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
