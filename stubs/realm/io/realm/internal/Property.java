// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls.
package io.realm.internal;

import io.realm.RealmFieldType;

/** A property of a Realm class: its column key, field type and the class a link points to. */
public class Property {
    private final long columnKey;
    private final RealmFieldType type;
    private final String linkedObjectName;

    public Property(long columnKey, RealmFieldType type, String linkedObjectName) {
        this.columnKey = columnKey;
        this.type = type;
        this.linkedObjectName = linkedObjectName;
    }

    public RealmFieldType getType() {
        return type;
    }

    public String getLinkedObjectName() {
        return linkedObjectName;
    }

    public long getColumnKey() {
        return columnKey;
    }
}
