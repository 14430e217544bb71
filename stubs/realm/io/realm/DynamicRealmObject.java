// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls, over the stand-in's store (RealmFile).
package io.realm;

import java.util.Map;

/** One row of a class, read by field name. */
public class DynamicRealmObject extends RealmObject {
    private final String className;
    private final Map<String, Object> row;

    DynamicRealmObject(String className, Map<String, Object> row) {
        this.className = className;
        this.row = row;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        checkField(fieldName);
        return (E) row.get(fieldName);
    }

    public boolean isNull(String fieldName) {
        checkField(fieldName);
        return row.get(fieldName) == null;
    }

    private void checkField(String fieldName) {
        if (!row.containsKey(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName + " in " + className);
        }
    }
}
