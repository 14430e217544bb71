package com.albelix.legend.modal;

import org.parceler.Parcel;

/**
 * A payment offered against a Legend order: the member's credit or a voucher. identifier is the
 * code sent when a voucher is applied; useableValue is the amount of credit that can still be used;
 * orderItemId is the item a voucher pays towards (none for the credit).
 */
@Parcel
public class LegendPayment {
    public String id;
    public String identifier;
    public String name;
    public double useableValue;
    public String orderItemId;

    public String getId() {
        return id;
    }

    public double getUseableValue() {
        return useableValue;
    }
}
