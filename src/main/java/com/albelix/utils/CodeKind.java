/*
 * Enum of eight kinds, each bound to a fixed four-character string returned by getValue. It also
 * holds a cached entries list and a CodeKindCompanion instance in Companion.
 */
package com.albelix.utils;

import enums.EntryList;
import enums.EntryLists;

public enum CodeKind {
    T("UCFH"),
    C("GqSE"),
    R("JXdD"),
    M("yq2j"),
    H("CahY"),
    S("ycLV"),
    K("NFgO"),
    V("uRY5");

    private static final EntryList $ENTRIES = EntryLists.enumEntries(values());

    public static final CodeKindCompanion Companion = new CodeKindCompanion();
    private final String value;

    CodeKind(String value) {
        this.value = value;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
