/*
 * Stand-in for the club's backend (not part of the app): the video library's screens, as
 * app.bradalor.api.BradaLorListRequest (PlayListFragment's featured screen) calls it:
 *   GET /bradalor/{screenKey}   the library screen whose key is a module's bradaLorId: the seed's
 *                    "videos" of those modules, one widget per category (in seed order) with the
 *                    category as heading and its videos as content, under data
 * A key that no module's bradaLorId names is 404.
 */
package clubstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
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
                    byCategory.computeIfAbsent(category, c -> new JSONArray()).put(new JSONObject()
                            .put("id", String.valueOf(video.get("id"))).put("itemId", category)
                            .put("title", video.optString("title")).put("videoUrl", video.optString("url")));
                }
            }
            JSONArray widgets = new JSONArray();
            for (Map.Entry<String, JSONArray> entry : byCategory.entrySet()) {
                widgets.put(new JSONObject().put("id", key + "-" + entry.getKey())
                        .put("header", new JSONObject().put("title", entry.getKey()))
                        .put("items", new JSONArray().put(new JSONObject().put("content", entry.getValue()))));
            }
            return new JSONObject().put("data", new JSONObject().put("widgets", widgets));
        });
    }
}
