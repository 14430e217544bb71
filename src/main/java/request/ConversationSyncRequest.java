/*
 * Fetches one user's personal-communication conversations and messages and turns the JSON answer
 * into ApiConversation and PCMessage lists. prepareRequest sets GET and the userId query
 * parameter. handleSuccessResponse reads the object under responseKey, builds both lists and hands
 * them to the callbacks together in one SyncConversationApiResponse. A missing answer, data object
 * or array gives an empty list.
 */
package request;

import com.albelix.personalComm.PCMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import api.ApiConversation;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import models.SyncConversationApiResponse;

/**
 * GET of the member's personal-communication conversations and their messages. On success the
 * callbacks get a SyncConversationApiResponse; a message's received and read times the server
 * already holds count as reported.
 */
public class ConversationSyncRequest extends ApiRequest {
    public final String userId;

    public ConversationSyncRequest(String userId, RequestCallbacks callbacks) {
        super(callbacks);
        this.userId = userId;
    }

    @Override
    public String getPath() {
        return "proxy/personalComm/conversations";
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
        addQueryParam(this.userId, "userId");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response == null ? null : response.optJSONObject(this.responseKey);
        List<ApiConversation> conversations = new ArrayList<>();
        List<PCMessage> messages = new ArrayList<>();
        JSONArray list = data == null ? null : data.optJSONArray("userConversations");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            // When absent, userConversationId falls back to an empty string, unreadCount to 0 and
            // both booleans to false. The other text fields fall back to null.
            conversations.add(new ApiConversation(c.optString("userConversationId"), c.optString("id", null),
                    c.optString("name", null), c.optString("description", null), c.optString("displayPictureUrl", null),
                    c.optString("userId", null), c.optString("conversationId", null), c.optInt("unreadCount"),
                    c.optString("lastMessage", null), c.optString("lastMessageAt", null),
                    c.optBoolean("notificationStatus"), c.optBoolean("isDeleted")));
        }
        list = data == null ? null : data.optJSONArray("messages");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            PCMessage message = new PCMessage(m.optString("id"));
            message.conversationId = m.optString("conversationId", null);
            message.messageParts = m.optString("messageParts", null);
            message.createdTime = date(m, "createdTime");
            message.receivedTime = date(m, "receivedTime");
            message.readTime = date(m, "readTime");
            // Each flag follows its own time. A message with a readTime but no receivedTime gets
            // syncReadTime true and syncReceivedTime false.
            message.syncReceivedTime = message.receivedTime != null;
            message.syncReadTime = message.readTime != null;
            messages.add(message);
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, new SyncConversationApiResponse(conversations, messages));
        }
    }

    /** An AWSDateTime text in UTC as a date; null when absent or unreadable. */
    public static Date date(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null, so either case returns null
        // without parsing.
        if (json.isNull(key)) {
            return null;
        }
        // The format is created on each call, so no instance is shared, since SimpleDateFormat is
        // not thread-safe. The pattern needs three fraction digits and a literal Z. A time without
        // milliseconds, or with an offset instead of Z, fails to parse and gives null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The Z is matched as plain text, so the zone must be set here. Otherwise the time would
        // be read in the device's zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(json.optString(key));
        } catch (ParseException e) {
            return null;
        }
    }
}
