package com.albelix.gsClass.familyAccess;

/**
 * A linked member (family access) a booking or scan is made for, with its zero-based position
 * among the members being handled.
 */
public class LinkedMemberBooking {

    private final String memberId;
    private final String name;
    private final int pos;

    public LinkedMemberBooking(String memberId, String name, int pos) {
        this.memberId = memberId;
        this.name = name;
        this.pos = pos;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    /** Zero-based position among the members being handled. */
    public int getPos() {
        return pos;
    }
}
