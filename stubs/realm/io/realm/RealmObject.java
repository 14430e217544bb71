// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls, over the stand-in's store (RealmFile).
package io.realm;

/** The base of the app's model classes; their non-static, non-transient fields are the stored fields. */
public abstract class RealmObject {
}
