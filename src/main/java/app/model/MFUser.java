package app.model;

/**
 * A member's account at a booking provider: who they are there (memberId), how they log in and
 * which provider and app account it belongs to. The with* methods set a value and return the user.
 */
public class MFUser {
    public String memberId;
    public String userName;
    public String password;
    public String providerId;
    public String accountId;
    public String token;
    public String metaData;
    public String mfUserId;

    public MFUser withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public MFUser withPassword(String password) {
        this.password = password;
        return this;
    }

    public MFUser withProviderId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public MFUser withAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getAccountId() {
        return accountId;
    }

    public MFUser withMfUserId(String mfUserId) {
        this.mfUserId = mfUserId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public String getMetaData() {
        return metaData;
    }

    public String getMfUserId() {
        return mfUserId;
    }
}
