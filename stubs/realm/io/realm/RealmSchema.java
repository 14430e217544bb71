// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls, over the stand-in's store (RealmFile).
package io.realm;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The classes of a Realm file. */
public class RealmSchema {
    private final RealmFile file;

    RealmSchema(RealmFile file) {
        this.file = file;
    }

    public Set<RealmObjectSchema> getAll() {
        Set<RealmObjectSchema> all = new LinkedHashSet<>();
        for (Map.Entry<String, List<String>> e : file.schema().entrySet()) {
            all.add(new RealmObjectSchema(e.getKey(), e.getValue()));
        }
        return all;
    }
}
