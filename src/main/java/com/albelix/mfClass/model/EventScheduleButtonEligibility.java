package com.albelix.mfClass.model;

import org.parceler.Parcel;

/** The licence a schedule button needs, and the context id the licence check is made for. */
@Parcel
public class EventScheduleButtonEligibility {

    public String licence;
    public String contextId;
    /** Title of the licence info message ("action://info" from the licence check). */
    public String linkTitle;
    /** Text of that message: what the member has to purchase. */
    public String purchaseMessage;

    public String getLicence() {
        return licence;
    }

    public String getContextId() {
        return contextId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getPurchaseMessage() {
        return purchaseMessage;
    }
}
