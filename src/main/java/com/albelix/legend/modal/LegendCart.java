package com.albelix.legend.modal;

import org.parceler.Parcel;
import org.parceler.Transient;

import java.util.ArrayList;
import java.util.List;

/**
 * A Legend order being filled: its items, the payments (credit) offered against it and its
 * total price.
 */
@Parcel
public class LegendCart {
    public String id;
    // The answer's JSON item entries and its LegendPayment payments; not parcelled (the payment
    // screen reads only the total).
    @Transient
    public List<Object> items = new ArrayList<>();
    @Transient
    public List<Object> payments = new ArrayList<>();
    public double total;

    public double getTotal() {
        return total;
    }

    public double getTotalPrice() {
        return total;
    }
}
