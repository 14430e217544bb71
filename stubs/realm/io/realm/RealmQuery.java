// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls, over the stand-in's store (RealmFile).
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The rows of one class; findAll turns each into the caller's object type. */
public class RealmQuery<E> {
    private final RealmFile file;
    private final String table;
    private final Function<Map<String, Object>, E> toObject;

    RealmQuery(RealmFile file, String table, Function<Map<String, Object>, E> toObject) {
        this.file = file;
        this.table = table;
        this.toObject = toObject;
    }

    public RealmResults<E> findAll() {
        List<E> objects = new ArrayList<>();
        for (Map<String, Object> row : file.rows(table)) objects.add(toObject.apply(row));
        return new RealmResults<>(objects);
    }
}
