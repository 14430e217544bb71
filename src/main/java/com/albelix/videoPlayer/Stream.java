package com.albelix.videoPlayer;

import org.json.JSONObject;

/**
 * One video stream as the stream request returns it. The keys are the names of the getters:
 * id, videoUrl, status, type, previewIsBillable, prevStartTime, havePreviewTime and favorite.
 */
public class Stream {
    public String id;
    public String videoUrl;
    public StreamStatus status;
    public StreamType type;
    /** Watching the preview counts as billable use, so its playback is reported every 10 s. */
    public boolean previewIsBillable;
    /** Playback position in ms up to which the preview banner is shown. */
    public long prevStartTime;
    /** The preview starts at prevStartTime rather than at the beginning. */
    public boolean havePreviewTime;
    /** The member has the video among the favourites. */
    public boolean favorite;

    public Stream(JSONObject json) {
        this.id = json.optString("id", null);
        this.videoUrl = json.optString("videoUrl", null);
        this.status = StreamStatus.from(json.optString("status", null));
        this.type = StreamType.from(json.optString("type", null));
        this.previewIsBillable = json.optBoolean("previewIsBillable", false);
        this.prevStartTime = json.optLong("prevStartTime", 0L);
        this.havePreviewTime = json.optBoolean("havePreviewTime", false);
        this.favorite = json.optBoolean("favorite", false);
    }

    public String getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public StreamStatus getStatus() {
        return status;
    }

    public StreamType getType() {
        return type;
    }

    public boolean getPreviewIsBillable() {
        return previewIsBillable;
    }

    public boolean getFavorite() {
        return favorite;
    }
}
