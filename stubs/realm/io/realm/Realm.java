// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM:
// only the members the app calls, over the stand-in's store (RealmFile).
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A typed Realm. Opening it brings the file up to the configuration's schema version: an older file
 * is passed through the configuration's migration (a DynamicRealm on the file, old and new version),
 * a newer one is refused.
 */
public class Realm extends BaseRealm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration, RealmFile file) {
        super(configuration, file);
    }

    /**
     * Keeps the application context (whose files folder holds the Realm files) and sets the default
     * configuration; a new application (each Robolectric test starts one) replaces the old one.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext != application) {
            applicationContext = application;
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmFile file = RealmFile.open(configuration);
        synchronized (file) {
            long oldVersion = file.schemaVersion();
            long newVersion = configuration.getSchemaVersion();
            if (oldVersion > newVersion) {
                throw new IllegalArgumentException("Provided schema version " + newVersion
                        + " is less than last set version " + oldVersion + ".");
            }
            if (oldVersion < newVersion) {
                RealmMigration migration = configuration.getMigration();
                if (migration == null) {
                    throw new IllegalStateException("Migration is required due to the following errors: schema version "
                            + oldVersion + " of " + configuration.getPath() + " is older than " + newVersion
                            + " and no migration is set.");
                }
                DynamicRealm dynamicRealm = new DynamicRealm(configuration, file);
                try {
                    migration.migrate(dynamicRealm, oldVersion, newVersion);
                } finally {
                    dynamicRealm.close();
                }
                file.setSchemaVersion(newVersion);
            }
        }
        return new Realm(configuration, file);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (Realm.class) {
            defaultConfiguration = configuration;
        }
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** The objects of [type] stored in this Realm; the class's table is made from its fields on first use. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkIfValid();
        String table = file.table(type);
        return new RealmQuery<>(file, table, row -> RealmFile.newObject(type, row));
    }

    /** Runs [transaction] on this Realm; the stand-in writes each change to the file at once. */
    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        transaction.execute(this);
    }

    /** Stores a new row holding the object's fields. */
    public void insert(RealmObject object) {
        checkIfValid();
        String table = file.table(object.getClass());
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        try {
            for (java.lang.reflect.Field f : RealmFile.fields(object.getClass())) row.put(f.getName(), f.get(object));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        file.addRow(table, row);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Unmanaged copies of the objects, field by field, usable after this Realm is closed. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
            }
            Class<E> type = (Class<E>) object.getClass();
            Map<String, Object> values = new java.util.LinkedHashMap<>();
            try {
                for (java.lang.reflect.Field f : RealmFile.fields(type)) values.put(f.getName(), f.get(object));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            copies.add(RealmFile.newObject(type, values));
        }
        return copies;
    }

    /** Writes a copy of this Realm's file, with its schema version and data, encrypted with [key]. */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        checkIfValid();
        if (destination == null) {
            throw new IllegalArgumentException("The destination argument cannot be null");
        }
        RealmConfiguration.checkKey(key);
        file.copyTo(destination, key);
    }
}
