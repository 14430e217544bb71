package app.bradalor.model;

import org.json.JSONObject;

/**
 * One video of the BradaLor library as the list endpoints return it. itemId names the group the
 * video belongs to (lists put a header in front of each run of equal itemIds). The keys are the
 * field names.
 */
public class ContentItem {
    public String id;
    public String itemId;
    public String title;
    public String imageUrl;
    public String videoUrl;
    /** Watching the preview counts as billable use, so its playback is reported every 10 s. */
    public boolean previewIsBillable;
    /** Playback position in ms up to which the preview banner is shown. */
    public long prevStartTime;

    public ContentItem(JSONObject json) {
        this.id = json.optString("id", null);
        this.itemId = json.optString("itemId", "");
        this.title = json.optString("title", null);
        this.imageUrl = json.optString("imageUrl", null);
        this.videoUrl = json.optString("videoUrl", null);
        this.previewIsBillable = json.optBoolean("previewIsBillable", false);
        this.prevStartTime = json.optLong("prevStartTime", 0L);
    }
}
