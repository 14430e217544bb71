package conversation;

import app.club.AppSession;
import app.core.ApiRequest;
import app.core.RequestCallbacks;

import org.json.JSONObject;

/**
 * Creates the member's personal-communication conversations with the club's account. Once the
 * server has answered, the member counts as having them (AppSession.isConversationCreated), so the
 * splash asks only once per member. The path "conversations" is this class's choice.
 */
public final class CreateConversationRequest extends ApiRequest {
    public final String accountId;
    public final String memberId;

    public CreateConversationRequest(String accountId, String memberId, RequestCallbacks callbacks) {
        super(callbacks);
        this.accountId = accountId;
        this.memberId = memberId;
        this.httpMethod = "POST";
    }

    @Override
    public void prepareRequest() {
        addParam("accountId", this.accountId);
        addParam("memberId", this.memberId);
    }

    @Override
    public String getPath() {
        return "conversations";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        AppSession.getInstance().preferencesEditor()
                .putBoolean("SHARED_PREFERENCE_CONVERSATION_CREATED_" + this.memberId, true).apply();
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, response);
        }
    }
}
