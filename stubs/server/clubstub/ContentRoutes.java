/*
 * Stand-in for the club's backend (not part of the app): the club's info pages, news and event
 * types, as the content screens call them (app/club/AppConfigRequest modes 1 and 2 at the info and
 * news modules' param1, com/albelix/info/InfoDetailRequest, com/albelix/news/NewsArticleRequest,
 * com/albelix/eventTypeList/EventTypeListRequest and EventTypeFetchRequest):
 *   GET /proxy/mob/info        the seed's infoPages grouped by their group, in seed order: each group
 *                              a header (id, title) with its pages (id, title, image) as items; the
 *                              page address (baseUrl) under config
 *   GET /proxy/mob/info/{id}   one page with its HTML body
 *   GET /proxy/mob/news        the seed's newsArticles, newest first (dayOffset), without bodies
 *   GET /proxy/mob/news/{id}   one article with its HTML body
 *   GET /eventTypes            the seed's eventTypes without bodies; a filters parameter
 *                              {"categoryIds":[...]} keeps those categories
 *   GET /eventTypes/{id}       one event type with its HTML body
 *   GET /proxy/courses/        the seed's courses, with the categories they name (each once, in
 *                              seed order) and no filters
 * An unknown id is 404.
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
import clubstub.ClubStubServer.Request;

public final class ContentRoutes {
    private ContentRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/proxy/mob/info", (request, path) -> infoGroups(state, request));
        server.route("GET", "/proxy/mob/info/([^/]+)", (request, path) -> detail(state, "infoPages", "Info page", path.group(1)));
        server.route("GET", "/proxy/mob/news", (request, path) -> news(state, request));
        server.route("GET", "/proxy/mob/news/([^/]+)", (request, path) -> detail(state, "newsArticles", "News article", path.group(1)));
        server.route("GET", "/eventTypes", (request, path) -> eventTypes(state, request));
        server.route("GET", "/eventTypes/([^/]+)", (request, path) ->
                detail(state, "eventTypes", "Event type", path.group(1)).put("config", config(request, "/eventTypes/")));
        server.route("GET", "/proxy/courses", (request, path) -> courses(state));
    }

    static JSONObject courses(ClubState state) throws JSONException {
        JSONArray courses = state.seed.optJSONArray("courses");
        Map<String, String> categories = new LinkedHashMap<>();
        for (int i = 0; courses != null && i < courses.length(); i++) {
            categories.putIfAbsent(courses.getJSONObject(i).optString("category"), "");
        }
        JSONArray categoryList = new JSONArray();
        for (String category : categories.keySet()) {
            categoryList.put(new JSONObject().put("name", category));
        }
        return new JSONObject().put("data", new JSONObject().put("courses", courses == null ? new JSONArray() : courses)
                .put("filters", new JSONArray()).put("categories", categoryList));
    }

    /** The config block: where the detail pages of the list are. */
    static JSONObject config(Request request, String path) throws JSONException {
        return new JSONObject().put("baseUrl", "http://" + request.header("Host") + path);
    }

    /** A seed entry without its body, for a list. */
    static JSONObject summary(JSONObject item) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        copy.remove("body");
        return copy;
    }

    static JSONObject infoGroups(ClubState state, Request request) throws JSONException {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        JSONArray pages = state.seed.optJSONArray("infoPages");
        for (int i = 0; pages != null && i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            JSONObject item = summary(page);
            item.remove("group");
            groups.computeIfAbsent(page.getString("group"), g -> new JSONArray()).put(item);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            data.put(new JSONObject().put("id", "group-" + (data.length() + 1)).put("title", group.getKey())
                    .put("items", group.getValue()));
        }
        return new JSONObject().put("config", config(request, "/proxy/mob/info/")).put("data", data);
    }

    static JSONObject news(ClubState state, Request request) throws JSONException {
        List<JSONObject> articles = new ArrayList<>();
        JSONArray seeded = state.seed.optJSONArray("newsArticles");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            articles.add(summary(seeded.getJSONObject(i)));
        }
        articles.sort((a, b) -> Integer.compare(b.optInt("dayOffset"), a.optInt("dayOffset")));
        JSONArray data = new JSONArray();
        for (JSONObject article : articles) {
            data.put(article.put("date", state.today.plusDays(article.optInt("dayOffset")).toString()));
        }
        return new JSONObject().put("config", config(request, "/proxy/mob/news/")).put("data", data);
    }

    static JSONObject eventTypes(ClubState state, Request request) throws JSONException {
        JSONObject filters = request.object("filters");
        JSONArray categories = filters == null ? null : filters.optJSONArray("categoryIds");
        JSONArray data = new JSONArray();
        JSONArray seeded = state.seed.optJSONArray("eventTypes");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject type = seeded.getJSONObject(i);
            String category = type.getJSONObject("category").getString("id");
            if (categories == null || categories.toString().contains("\"" + category + "\"")) {
                data.put(summary(type));
            }
        }
        return new JSONObject().put("config", config(request, "/eventTypes/")).put("data", data);
    }

    /** The seed entry of section with that id, body included, under data. */
    static JSONObject detail(ClubState state, String section, String what, String id) throws ApiError, JSONException {
        List<JSONObject> found = state.select(section, "id", id);
        if (found.isEmpty()) {
            throw ApiError.notFound(what, id);
        }
        return new JSONObject().put("data", new JSONObject(found.get(0).toString()));
    }
}
