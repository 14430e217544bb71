package account;

import org.json.JSONObject;

/**
 * A provider login's answer (Legend, adapter CallbackDispatcher kind 10): the member's id at the
 * provider and its tokens, read from the answer's "data" object.
 */
public final class LoginResult {
    public final String memberId;
    public final String token;
    public final String refreshToken;

    public LoginResult(String memberId, String token, String refreshToken) {
        this.memberId = memberId;
        this.token = token;
        this.refreshToken = refreshToken;
    }

    /** Reads "id", "token" and "refreshToken"; a missing one is null. */
    public static LoginResult fromJson(JSONObject data) {
        return new LoginResult(data.optString("id", null), data.optString("token", null),
                data.optString("refreshToken", null));
    }
}
