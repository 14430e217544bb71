/*
 * Stand-in for the club's backend (not part of the app): the video library, as the app's
 * requests call it:
 *   GET /bradalor/{screenKey}   app.bradalor.api.BradaLorListRequest (PlayListFragment's featured
 *                    screen): the library whose key is a module's bradaLorId, the seed's "videos"
 *                    of those modules, one widget per category (in seed order) with the category as
 *                    heading and its videos as content, under data; with it which of the signed-in
 *                    member's lists have entries (completedWorkouts, favourites, recentlyViewed)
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
 * State: the seed's "videoFavourites" and "videoViews" ({userId, videoId}, views oldest first), changed in memory.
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
    private VideoRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/bradalor/([^/]+)", (request, path) -> {
            String key = path.group(1);
            List<Object> moduleIds = new ArrayList<>();
            for (JSONObject module : state.modules.values()) {
                if (key.equals(module.optString("bradaLorId"))) {
                    moduleIds.add(module.get("id"));
                }
            }
            if (moduleIds.isEmpty()) {
                throw ApiError.notFound("Library", key);
            }
            Map<String, JSONArray> byCategory = new LinkedHashMap<>();
            for (Object moduleId : moduleIds) {
                for (JSONObject video : state.select("videos", "moduleId", moduleId)) {
                    String category = video.optString("category");
                    byCategory.computeIfAbsent(category, c -> new JSONArray()).put(content(video, category));
                }
            }
            JSONArray widgets = new JSONArray();
            for (Map.Entry<String, JSONArray> entry : byCategory.entrySet()) {
                widgets.put(new JSONObject().put("id", key + "-" + entry.getKey())
                        .put("header", new JSONObject().put("title", entry.getKey()))
                        .put("items", new JSONArray().put(new JSONObject().put("content", entry.getValue()))));
            }
            return new JSONObject().put("data", new JSONObject().put("widgets", widgets)
                    .put("completedWorkouts", false)
                    .put("favourites", !videosOf(state, "videoFavourites").isEmpty())
                    .put("recentlyViewed", !videosOf(state, "videoViews").isEmpty()));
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
                state.seed.getJSONArray("videoViews").put(new JSONObject().put("userId", state.signedIn).put("videoId", video.get("id")));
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
