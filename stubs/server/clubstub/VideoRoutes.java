/*
 * Stand-in for the club's backend (not part of the app): the video library, as the app's
 * requests call it:
 *   GET /bradalor/{screenKey}   app.bradalor.api.BradaLorListRequest (PlayListFragment's featured
 *                    screen): the library whose key is a module's bradaLorId, the seed's "videos"
 *                    of those modules, one widget per category (in seed order) with the category as
 *                    heading and its videos as content, under data; with it which of the signed-in
 *                    member's lists have entries (completedWorkouts, favourites, recentlyViewed),
 *                    the library's filterConfigId and, with includeTags (app.requests.FilterRequest),
 *                    its tag groups (the seed's "videoTags" of the library)
 *   POST /bradalor/search/count, POST /bradalor/search   shoprequest.FormRequestFactory (the filter's
 *                    count), BradaLorListRequest SEARCH (FilterSearchResultsActivity) and
 *                    kf.ApiRequestImpl 0 (TagListActivity): the library's (bradalorId) videos that
 *                    carry, for each of its tag groups sent as a parameter, one of the tag ids given
 *                    (count under data, or the videos as content in the group of their category)
 *   GET /bradalor/tag/{id}      hh.ApiRequestBuilder 2 (TagListActivity): the tag with its group
 *                    (groupId, filterKey), its text, and its videos as content
 *   GET /recently-viewed-videos kf.ApiRequestImpl 4 (RecentlyViewedActivity): page pageNo (PAGE_SIZE
 *                    a page) of the member's viewed videos, newest first, as content in the group
 *                    of the day they were viewed on; an empty page after the last
 *   GET /user/userLibrary       MfEndpointRequest 8 (PlaylistListFragment, "My library"): the
 *                    member's lists that the request enables (favouritesEnabled,
 *                    recentlyViewedEnabled, workoutsEnabled), each a widget of its videos
 *   GET /streams/{id}           com.albelix.videoPlayer.StreamRequest (the video's detail and the
 *                    player): the video as a recorded stream with the member's favourite flag; the
 *                    member's view is recorded (recently viewed, newest first)
 *   POST /favorite-videos (videoId), DELETE /favorite-videos/{videoId}   MfEndpointRequest 9/10:
 *                    the video joins or leaves the member's favourites
 * The member is the one signed in last; with nobody signed in the member's lists are empty and
 * the calls that change them are refused (401). An unknown library or video is 404.
 * A filterConfigId other than the library's is refused (400).
 * State: the seed's "videoFavourites" and "videoViews" ({userId, videoId, dayOffset: the day of the
 * view from today}, views oldest first), changed in memory; "videoTags" (tag groups of a library).
 */
package clubstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;

public final class VideoRoutes {
    /** The videos of one page of the recently viewed list. */
    static final int PAGE_SIZE = 2;

    private VideoRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/bradalor/([^/]+)", (request, path) -> {
            String key = path.group(1);
            Map<String, JSONArray> byCategory = new LinkedHashMap<>();
            for (JSONObject video : libraryVideos(state, key)) {
                String category = video.optString("category");
                byCategory.computeIfAbsent(category, c -> new JSONArray()).put(content(video, category));
            }
            JSONArray widgets = new JSONArray();
            for (Map.Entry<String, JSONArray> entry : byCategory.entrySet()) {
                widgets.put(new JSONObject().put("id", key + "-" + entry.getKey())
                        .put("header", new JSONObject().put("title", entry.getKey()))
                        .put("items", new JSONArray().put(new JSONObject().put("content", entry.getValue()))));
            }
            JSONObject data = new JSONObject().put("widgets", widgets)
                    .put("completedWorkouts", false)
                    .put("favourites", !videosOf(state, "videoFavourites").isEmpty())
                    .put("recentlyViewed", !videosOf(state, "videoViews").isEmpty())
                    .put("filterConfigId", filterConfigId(key));
            if (request.params.optBoolean("includeTags")) {
                data.put("tagGroups", new JSONArray(state.select("videoTags", "bradaLorId", key)));
            }
            return new JSONObject().put("data", data);
        });
        server.route("POST", "/bradalor/search(/count)?", (request, path) -> {
            String key = request.string("bradalorId");
            if (key == null) {
                throw ApiError.badRequest("bradalorId is missing.");
            }
            String configId = request.string("filterConfigId");
            if (configId != null && !configId.equals(filterConfigId(key))) {
                throw ApiError.badRequest("Filter " + configId + " is not the filter of library " + key + ".");
            }
            List<JSONObject> found = libraryVideos(state, key);
            for (JSONObject group : state.select("videoTags", "bradaLorId", key)) {
                JSONArray wanted = request.array(group.getString("id"));
                if (wanted != null) {
                    found.removeIf(video -> !anyOf(video.optJSONArray("tags"), wanted));
                }
            }
            if (path.group(1) != null) {
                return new JSONObject().put("data", new JSONObject().put("count", found.size()));
            }
            JSONArray content = new JSONArray();
            for (JSONObject video : found) {
                content.put(content(video, video.optString("category")));
            }
            return new JSONObject().put("data", new JSONObject().put("content", content));
        });
        server.route("GET", "/bradalor/tag/([^/]+)", (request, path) -> {
            String id = path.group(1);
            JSONArray groups = state.seed.getJSONArray("videoTags");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray tags = group.getJSONArray("tags");
                for (int j = 0; j < tags.length(); j++) {
                    JSONObject tag = tags.getJSONObject(j);
                    if (!id.equals(tag.getString("id"))) {
                        continue;
                    }
                    JSONArray content = new JSONArray();
                    for (JSONObject video : libraryVideos(state, group.getString("bradaLorId"))) {
                        if (anyOf(video.optJSONArray("tags"), new JSONArray().put(id))) {
                            content.put(content(video, video.optString("category")));
                        }
                    }
                    return new JSONObject().put("data", new JSONObject().put("id", id).put("code", tag.getString("title"))
                            .put("title", tag.getString("title")).put("subtitle", group.getString("title"))
                            .put("description", tag.optString("description", null))
                            .put("tagId", id).put("groupId", group.getString("id"))
                            .put("filterKey", group.getString("id")).put("filterValue", id).put("content", content));
                }
            }
            throw ApiError.notFound("Tag", id);
        });
        server.route("GET", "/recently-viewed-videos", (request, path) -> {
            int page = request.params.optInt("pageNo", 1);
            if (page < 1) {
                throw ApiError.badRequest("pageNo starts at 1.");
            }
            List<JSONObject> views = state.select("videoViews", "userId", state.signedIn);
            java.util.Collections.reverse(views);
            JSONArray content = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(views.size(), page * PAGE_SIZE); i++) {
                JSONObject view = views.get(i);
                String day = state.today.plusDays(view.optInt("dayOffset")).toString();
                content.put(content(video(state, view.optString("videoId")), day));
            }
            return new JSONObject().put("data", new JSONObject().put("content", content));
        });
        server.route("GET", "/user/userLibrary", (request, path) -> {
            JSONArray widgets = new JSONArray();
            if (request.params.optBoolean("favouritesEnabled")) {
                addList(widgets, "favourites", "Favourites", videosOf(state, "videoFavourites"));
            }
            if (request.params.optBoolean("recentlyViewedEnabled")) {
                addList(widgets, "recentlyViewed", "Recently viewed", videosOf(state, "videoViews"));
            }
            return new JSONObject().put("widgets", widgets);
        });
        server.route("GET", "/streams/([^/]+)", (request, path) -> {
            JSONObject video = video(state, path.group(1));
            if (state.signedIn != null) {
                remove(state, "videoViews", video.get("id"));
                state.seed.getJSONArray("videoViews").put(new JSONObject().put("userId", state.signedIn).put("videoId", video.get("id")).put("dayOffset", 0));
            }
            return new JSONObject().put("data", new JSONObject().put("id", String.valueOf(video.get("id")))
                    .put("videoUrl", video.optString("url")).put("type", "VOD").put("status", "ENDED")
                    .put("favorite", videosOf(state, "videoFavourites").contains(video)));
        });
        server.route("POST", "/favorite-videos", (request, path) -> {
            JSONObject video = video(state, request.string("videoId"));
            signedIn(state);
            remove(state, "videoFavourites", video.get("id"));
            state.seed.getJSONArray("videoFavourites").put(new JSONObject().put("userId", state.signedIn).put("videoId", video.get("id")));
            return new JSONObject().put("data", new JSONObject().put("videoId", String.valueOf(video.get("id"))));
        });
        server.route("DELETE", "/favorite-videos/([^/]+)", (request, path) -> {
            JSONObject video = video(state, path.group(1));
            signedIn(state);
            remove(state, "videoFavourites", video.get("id"));
            return new JSONObject().put("data", new JSONObject().put("videoId", String.valueOf(video.get("id"))));
        });
    }

    /** The videos of the library whose key is a module's bradaLorId, in seed order; 404 for none. */
    static List<JSONObject> libraryVideos(ClubState state, String key) throws ApiError {
        List<JSONObject> videos = new ArrayList<>();
        boolean known = false;
        for (JSONObject module : state.modules.values()) {
            if (key.equals(module.optString("bradaLorId"))) {
                known = true;
                videos.addAll(state.select("videos", "moduleId", module.opt("id")));
            }
        }
        if (!known) {
            throw ApiError.notFound("Library", key);
        }
        return videos;
    }

    /** The filter configuration of a library (one a library). */
    static String filterConfigId(String key) {
        return "filter-" + key;
    }

    /** Whether one of the ids is among the tags. */
    static boolean anyOf(JSONArray tags, JSONArray ids) {
        for (int i = 0; tags != null && i < tags.length(); i++) {
            for (int j = 0; j < ids.length(); j++) {
                if (tags.optString(i).equals(ids.optString(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A video as the list screens read it (ContentItem), in the group itemId. */
    static JSONObject content(JSONObject video, String itemId) throws JSONException {
        return new JSONObject().put("id", String.valueOf(video.get("id"))).put("itemId", itemId)
                .put("title", video.optString("title")).put("videoUrl", video.optString("url"));
    }

    static JSONObject video(ClubState state, String id) throws ApiError {
        List<JSONObject> found = state.select("videos", "id", id);
        if (found.isEmpty()) {
            throw ApiError.notFound("Video", id);
        }
        return found.get(0);
    }

    static void signedIn(ClubState state) throws ApiError {
        if (state.signedIn == null) {
            throw new ApiError(401, "NOT_SIGNED_IN", "Not signed in", "Sign in to keep your own videos.");
        }
    }

    /** The signed-in member's videos of a list ("videoFavourites", "videoViews"), in list order. */
    static List<JSONObject> videosOf(ClubState state, String list) throws ApiError {
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject entry : state.select(list, "userId", state.signedIn)) {
            videos.add(video(state, entry.optString("videoId")));
        }
        // Views are kept in the order they happened; the newest comes first.
        if (list.equals("videoViews")) {
            java.util.Collections.reverse(videos);
        }
        return videos;
    }

    /** Drops the signed-in member's entries of the video from a list. */
    static void remove(ClubState state, String list, Object videoId) throws JSONException {
        JSONArray entries = state.seed.optJSONArray(list);
        for (int i = entries.length() - 1; i >= 0; i--) {
            JSONObject entry = entries.getJSONObject(i);
            if (String.valueOf(state.signedIn).equals(entry.optString("userId"))
                    && String.valueOf(videoId).equals(entry.optString("videoId"))) {
                entries.remove(i);
            }
        }
    }

    /** One list of the member's library: a video grid widget headed by its name; none when empty. */
    static void addList(JSONArray widgets, String id, String title, List<JSONObject> videos) throws JSONException {
        if (videos.isEmpty()) {
            return;
        }
        JSONArray content = new JSONArray();
        for (JSONObject video : videos) {
            content.put(content(video, id));
        }
        widgets.put(new JSONObject().put("id", id).put("type", "video_grid_large")
                .put("header", new JSONObject().put("title", title))
                .put("items", new JSONArray().put(new JSONObject().put("content", content))));
    }
}
