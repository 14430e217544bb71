/*
 * Stand-in for the club's backend (not part of the app): personal-communication conversations and
 * the AppSync GraphQL endpoint, as the app calls them:
 *   GET  /proxy/personalComm/conversations?userId   request.ConversationSyncRequest: the
 *                    conversations of the user (userId: the app's member id, a user id such as
 *                    u-5001; the anonymous user stands for the signed-in member), each with
 *                    unreadCount (its messages with no readTime) and lastMessage (the last text
 *                    part of its newest message), and all their messages, under data
 *   POST /graphql    the AppSync client stand-in (stubs/appsync): the operation named by the field
 *                    in the query document, with its variables:
 *     updateReceivedAndReadTimeInMessage   sets the member's message's receivedTime/readTime
 *     updateAppInstallation(input)         updates the installation made by POST appInstallation
 *     getUserIdentity(memberId)            the member's identity: its app installations
 *     updateUserIdentity(input)            replaces the installations of the member with the
 *                                          identityId (the member id, as
 *                                          UserIdentitySyncCallback sends it)
 *   An unknown member, conversation, message or installation gives a GraphQL error.
 * And AWS SNS's CreatePlatformEndpoint, as app.push.RegisterEndpointTask sends it (the AWS query
 * protocol, to the address set as SHARED_PREFERENCE_SNS_ENDPOINT; the signature is not checked):
 *   POST /  {Action=CreatePlatformEndpoint, PlatformApplicationArn, Token}   makes the application's
 *                    endpoint for the device token (kept in snsEndpoints; the same token and
 *                    application give the same endpoint) and answers its EndpointArn as SNS's XML;
 *                    another action, or no application ARN or token, is 400.
 */
package clubstub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class ConversationRoutes {
    private ConversationRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/proxy/personalComm/conversations", (request, path) -> conversations(state, request));
        server.route("POST", "/graphql", (request, path) -> graphql(state, request));
        server.route("POST", "/", (request, path) -> createPlatformEndpoint(state, request));
    }

    static String createPlatformEndpoint(ClubState state, Request request) throws ApiError, JSONException {
        String application = request.string("PlatformApplicationArn");
        String token = request.string("Token");
        if (!"CreatePlatformEndpoint".equals(request.string("Action")) || application == null || !application.contains(":app/") || token == null) {
            throw ApiError.badRequest("Only CreatePlatformEndpoint with an application ARN and a token is served.");
        }
        if (state.seed.optJSONArray("snsEndpoints") == null) {
            state.seed.put("snsEndpoints", new JSONArray());
        }
        JSONObject endpoint = null;
        for (JSONObject known : state.select("snsEndpoints", "token", token)) {
            if (application.equals(known.getString("platformApplicationArn"))) {
                endpoint = known;
            }
        }
        if (endpoint == null) {
            endpoint = new JSONObject().put("token", token).put("platformApplicationArn", application)
                    .put("endpointArn", application.replace(":app/", ":endpoint/") + "/" + state.newId("endpoint"));
            state.seed.getJSONArray("snsEndpoints").put(endpoint);
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CreatePlatformEndpointResponse xmlns=\"http://sns.amazonaws.com/doc/2010-03-31/\"><CreatePlatformEndpointResult>"
                + "<EndpointArn>" + endpoint.getString("endpointArn") + "</EndpointArn></CreatePlatformEndpointResult>"
                + "<ResponseMetadata><RequestId>" + state.newId("request") + "</RequestId></ResponseMetadata></CreatePlatformEndpointResponse>";
    }

    static JSONObject conversations(ClubState state, Request request) throws ApiError, JSONException {
        String userId = request.string("userId");
        if (userId == null) {
            throw ApiError.badRequest("userId is required.");
        }
        JSONArray conversations = new JSONArray();
        JSONArray messages = new JSONArray();
        for (JSONObject conversation : state.select("conversations", "userId", AchievementRoutes.userId(state, userId))) {
            JSONObject row = new JSONObject(conversation.toString());
            row.remove("messages");
            JSONArray list = conversation.optJSONArray("messages");
            int unread = 0;
            JSONObject newest = null;
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject message = list.getJSONObject(i);
                if (message.isNull("readTime")) {
                    unread++;
                }
                if (newest == null || message.getString("createdTime").compareTo(newest.getString("createdTime")) > 0) {
                    newest = message;
                }
                messages.put(new JSONObject(message.toString()).put("conversationId", conversation.getString("conversationId"))
                        .put("messageParts", message.getJSONArray("messageParts").toString()));
            }
            row.put("unreadCount", unread);
            if (newest != null) {
                JSONArray parts = newest.getJSONArray("messageParts");
                for (int i = parts.length() - 1; i >= 0 && !row.has("lastMessage"); i--) {
                    if (parts.getJSONObject(i).has("text")) {
                        row.put("lastMessage", parts.getJSONObject(i).getString("text"));
                    }
                }
                row.put("lastMessageAt", newest.getString("createdTime"));
            }
            conversations.put(row);
        }
        return new JSONObject().put("data", new JSONObject().put("userConversations", conversations).put("messages", messages));
    }

    static JSONObject graphql(ClubState state, Request request) throws JSONException {
        String query = request.string("query");
        JSONObject variables = request.object("variables");
        if (variables == null) {
            variables = new JSONObject();
        }
        String[] fields = {"updateReceivedAndReadTimeInMessage", "updateAppInstallation", "getUserIdentity", "updateUserIdentity"};
        try {
            for (String field : fields) {
                if (query != null && query.contains(" " + field + "(")) {
                    return new JSONObject().put("data", new JSONObject().put(field, operation(state, field, variables)));
                }
            }
            throw ApiError.badRequest("Unknown operation.");
        } catch (ApiError e) {
            return new JSONObject().put("data", JSONObject.NULL)
                    .put("errors", new JSONArray().put(new JSONObject().put("message", e.description)));
        }
    }

    static Object operation(ClubState state, String field, JSONObject variables) throws ApiError, JSONException {
        JSONObject input = variables.optJSONObject("input");
        switch (field) {
            case "updateReceivedAndReadTimeInMessage": {
                JSONObject message = message(state, variables.optString("userId"), variables.optString("conversationId"),
                        variables.optString("messageId"));
                for (String time : new String[]{"receivedTime", "readTime"}) {
                    if (message.isNull(time) && variables.has(time)) {
                        message.put(time, variables.getString(time));
                    }
                }
                return new JSONObject(message.toString());
            }
            case "updateAppInstallation": {
                JSONObject installation = state.installation(input == null ? null : input.optString("id", null));
                for (Iterator<String> keys = input.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    installation.put(key, input.get(key));
                }
                return new JSONObject().put("id", installation.getString("id"));
            }
            case "getUserIdentity": {
                JSONObject member = member(state, variables.optString("memberId"));
                JSONArray installations = member.optJSONArray("identityInstallations");
                return new JSONObject().put("appInstallations", installations != null ? installations : new JSONArray());
            }
            default: {
                JSONObject member = member(state, input == null ? null : input.optString("identityId", null));
                JSONArray installations = input.optJSONArray("appInstallations");
                for (int i = 0; installations != null && i < installations.length(); i++) {
                    state.installation(installations.getJSONObject(i).optString("appInstallationId", null));
                }
                member.put("identityInstallations", installations);
                return new JSONObject().put("identityId", input.getString("identityId"));
            }
        }
    }

    /** The user with that id (the app's member id: MfEndpointRequest 3 keeps it), or for the anonymous user the signed-in member. */
    static JSONObject member(ClubState state, String memberId) throws ApiError {
        return state.user(AchievementRoutes.userId(state, memberId));
    }

    static JSONObject message(ClubState state, String userId, String conversationId, String messageId) throws ApiError, JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject conversation : state.select("conversations", "userId", AchievementRoutes.userId(state, userId))) {
            JSONArray list = conversation.getJSONArray("messages");
            for (int i = 0; conversationId.equals(conversation.getString("conversationId")) && i < list.length(); i++) {
                if (messageId.equals(list.getJSONObject(i).getString("id"))) {
                    found.add(list.getJSONObject(i));
                }
            }
        }
        if (found.isEmpty()) {
            throw ApiError.notFound("Message", messageId);
        }
        return found.get(0);
    }
}
