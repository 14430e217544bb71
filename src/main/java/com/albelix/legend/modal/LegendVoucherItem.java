package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of a Legend order that vouchers can be applied to. voucher is the voucher offered for
 * the item (null when none is); vouchers holds the LegendPayment vouchers already applied, also
 * read as appliedVouchers (one list under both names).
 */
public class LegendVoucherItem {
    public String id;
    public String name;
    public LegendPayment voucher;
    public final List<Object> vouchers = new ArrayList<>();
    public final List<Object> appliedVouchers = vouchers;

    public LegendPayment getVoucher() {
        return voucher;
    }
}
