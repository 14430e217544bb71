/*
 * Holds a member's provider identity as an immutable value. Every field is final and is set once
 * by the eighteen-argument constructor, which the two-argument constructor and each with* method
 * call. The getters return the stored values unchanged. A caller that needs a different token,
 * account or type builds a new instance through a with* method, and the old instance stays as it
 * was.
 */
package profile;

/**
 * A member's identity with one provider: the club account's own user (providerType "mf",
 * providerId "mf-" + account id) or a user of an external booking provider (providerType "bl",
 * "gs", "ES", ...). The fields are those of the stored app user, in the same order. The with*
 * methods return a copy with one field changed.
 */
public final class MemberProfile {
    private final String providerId;
    private final String memberId;
    private final String userName;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String address;
    private final String token;
    private final String accountId;
    private final String providerType;
    private final String password;
    private final String accessToken;
    private final String refreshToken;
    private final String metaData;
    private final String mfUserId;
    private final String cardId;
    private final String accessId;
    private final String locationId;

    /**
     * Only the provider id and member id are known here. The other sixteen fields start as null.
     */
    public MemberProfile(String providerId, String memberId) {
        this(providerId, memberId, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null);
    }

    /**
     * All the arguments are Strings, so passing them out of order still compiles but stores values
     * under the wrong fields. Every with* method repeats this exact order.
     */
    public MemberProfile(String providerId, String memberId, String userName, String firstName,
            String lastName, String email, String address, String token, String accountId,
            String providerType, String password, String accessToken, String refreshToken,
            String metaData, String mfUserId, String cardId, String accessId, String locationId) {
        this.providerId = providerId;
        this.memberId = memberId;
        this.userName = userName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.address = address;
        this.token = token;
        this.accountId = accountId;
        this.providerType = providerType;
        this.password = password;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.metaData = metaData;
        this.mfUserId = mfUserId;
        this.cardId = cardId;
        this.accessId = accessId;
        this.locationId = locationId;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getPassword() {
        return password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getMetaData() {
        return metaData;
    }

    public String getMfUserId() {
        return mfUserId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getLocationId() {
        return locationId;
    }

    /**
     * The parameter shadows the field, so the new instance takes the argument's token. Every other
     * field is copied from this instance, which keeps its own token.
     */
    public MemberProfile withToken(String token) {
        return new MemberProfile(providerId, memberId, userName, firstName, lastName, email, address,
                token, accountId, providerType, password, accessToken, refreshToken, metaData, mfUserId,
                cardId, accessId, locationId);
    }

    /**
     * Changes accessToken only. The token field, which withToken replaces, is carried over as it
     * was.
     */
    public MemberProfile withAccessToken(String accessToken) {
        return new MemberProfile(providerId, memberId, userName, firstName, lastName, email, address,
                token, accountId, providerType, password, accessToken, refreshToken, metaData, mfUserId,
                cardId, accessId, locationId);
    }

    /**
     * Replaces accountId alone. providerId is copied unchanged, even when it was formed from the
     * account id.
     */
    public MemberProfile withAccountId(String accountId) {
        return new MemberProfile(providerId, memberId, userName, firstName, lastName, email, address,
                token, accountId, providerType, password, accessToken, refreshToken, metaData, mfUserId,
                cardId, accessId, locationId);
    }

    /**
     * Replaces providerType alone. providerId and the account fields are copied, so changing the
     * type does not change which provider id the profile reports.
     */
    public MemberProfile withProviderType(String providerType) {
        return new MemberProfile(providerId, memberId, userName, firstName, lastName, email, address,
                token, accountId, providerType, password, accessToken, refreshToken, metaData, mfUserId,
                cardId, accessId, locationId);
    }

    /**
     * As with the other with* methods, a null argument is stored as null in the copy rather than
     * keeping the old member id.
     */
    public MemberProfile withMemberId(String memberId) {
        return new MemberProfile(providerId, memberId, userName, firstName, lastName, email, address,
                token, accountId, providerType, password, accessToken, refreshToken, metaData, mfUserId,
                cardId, accessId, locationId);
    }

    /**
     * Replaces mfUserId alone. The other seventeen fields, memberId among them, are carried into
     * the copy.
     */
    public MemberProfile withMfUserId(String mfUserId) {
        return new MemberProfile(providerId, memberId, userName, firstName, lastName, email, address,
                token, accountId, providerType, password, accessToken, refreshToken, metaData, mfUserId,
                cardId, accessId, locationId);
    }
}
