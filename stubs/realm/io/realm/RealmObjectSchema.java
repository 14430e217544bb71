// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls, over the stand-in's store (RealmFile).
package io.realm;

import java.util.List;

/** One class of a Realm file: its name and field names. */
public class RealmObjectSchema {
    private final String className;
    private final List<String> fieldNames;

    RealmObjectSchema(String className, List<String> fieldNames) {
        this.className = className;
        this.fieldNames = fieldNames;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        return fieldNames.contains(fieldName);
    }
}
