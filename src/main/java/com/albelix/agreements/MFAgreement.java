package com.albelix.agreements;

import org.json.JSONObject;

/**
 * One agreement of the member. Sorted by agreedDate (MultiComparator 21); auto-renewed agreements
 * are listed as active, all others as fully paid.
 */
public class MFAgreement {
    public String agreementId;
    public String name;
    public String agreedDate;
    public boolean autoRenewed;

    public MFAgreement(JSONObject json) {
        this.agreementId = json.optString("agreementId");
        this.name = json.optString("name");
        this.agreedDate = json.optString("agreedDate");
        this.autoRenewed = json.optBoolean("autoRenewed");
    }

    public boolean isAutoRenewed() {
        return this.autoRenewed;
    }
}
