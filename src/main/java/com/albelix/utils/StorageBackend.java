/*
 * Enum of eight storage backends, each holding a fixed four-character string returned by getValue.
 * It also keeps a cached entries list and a StorageReportBuilder instance in the static Companion
 * field.
 */
package com.albelix.utils;

import enums.EntryList;
import enums.EntryLists;

public enum StorageBackend {
    FileSystem("Qx51"),
    Cloud("r9iW"),
    Realm("AqSb"),
    CoreData("tUje"),
    Sqlite("xksE"),
    Plist("JfVh"),
    UserDefaults("OCUm"),
    Custom("uvFr");

    private static final EntryList $ENTRIES = EntryLists.enumEntries(values());

    public static final StorageReportBuilder Companion = new StorageReportBuilder();
    private final String value;

    StorageBackend(String value) {
        this.value = value;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
