// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls, over the stand-in's store (RealmFile).
package io.realm;

import java.io.Closeable;

/** What Realm and DynamicRealm share: the configuration, the open file and the closed state. */
abstract class BaseRealm implements Closeable {
    final RealmConfiguration configuration;
    final RealmFile file;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration, RealmFile file) {
        this.configuration = configuration;
        this.file = file;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
