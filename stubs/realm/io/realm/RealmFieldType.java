// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// the field types a Realm property can have (the single-value types, links and lists).
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, DECIMAL128, OBJECT_ID, UUID, MIXED,
    TYPED_LINK, LIST, LINKING_OBJECTS
}
