/*
 * Reads the member's card from one JSON object into public fields. The text fields are filled in
 * the constructor, while codeDisplayType is not read from the JSON and starts as BARCODE39.
 */
package cards;

import org.json.JSONObject;

/**
 * The member's card as the membership card request returns it.
 */
public class MembershipCard {
    public String username;
    public String status;
    public String membershipNumber;
    public String membershipType;
    public String barcode;
    public String bannerImage;
    public String userImage;
    public CodeDisplayType codeDisplayType = CodeDisplayType.BARCODE39;

    public MembershipCard(JSONObject json) {
        // When its key is missing, username and status become an empty string, while the fields
        // below become null.
        this.username = json.optString("username");
        this.status = json.optString("status");
        this.membershipNumber = json.optString("membershipNumber", null);
        this.membershipType = json.optString("membershipType", null);
        this.barcode = json.optString("barcode", null);
        this.bannerImage = json.optString("bannerImage", null);
        this.userImage = json.optString("userImage", null);
    }

    public String getUsername() {
        return this.username;
    }

    public String getStatus() {
        return this.status;
    }
}
