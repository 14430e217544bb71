// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls, over the stand-in's store (RealmFile).
package io.realm;

/** A Realm read by class and field names; the one a migration gets. Opening it runs no migration. */
public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration, RealmFile file) {
        super(configuration, file);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm(configuration, RealmFile.open(configuration));
    }

    /** The rows of the class [className]; the class must be in the file's schema. */
    public RealmQuery<DynamicRealmObject> where(String className) {
        checkIfValid();
        if (!file.hasClass(className)) {
            throw new IllegalArgumentException("Class does not exist in the Realm and cannot be queried: " + className);
        }
        return new RealmQuery<>(file, className, row -> new DynamicRealmObject(className, row));
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return new RealmSchema(file);
    }
}
