package app.account;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The public account data of the AccountPub account request (AppConfigRequest mode 7). The
 * account screen switches to providerId when the answer carries one.
 */
public class AccountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Null when the data object has none. */
    public String providerId;

    public AccountInfo(JSONObject data) {
        this.providerId = data.optString("providerId", null);
    }
}
