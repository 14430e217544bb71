// Stand-in for Realm (io.realm:realm-android-library), a native database that can't load on the JVM.
// Not a class of the real library: the store the stand-in's Realm, DynamicRealm and queries work on.
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One Realm file: its schema version, the SHA-256 of the key it is encrypted with (null when plain),
 * its classes (name to field names) and their rows (field name to value). It lives in memory, shared
 * by every instance opened on the same path, and is written to its path with Java serialization on
 * every change, so the file exists from the first open on and a later process reads it back. The
 * contents are not encrypted; the key's digest only lets a wrong key be refused as Realm does.
 */
final class RealmFile implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, RealmFile> OPEN = new HashMap<>();

    private transient String path;
    private long schemaVersion;
    private byte[] keyDigest;
    private final LinkedHashMap<String, List<String>> classes = new LinkedHashMap<>();
    private final LinkedHashMap<String, List<Map<String, Object>>> rows = new LinkedHashMap<>();

    /** The file at the configuration's path: read, or made new with the configuration's schema version. */
    static RealmFile open(RealmConfiguration config) {
        synchronized (OPEN) {
            String path = config.getPath();
            File file = new File(path);
            RealmFile store = OPEN.get(path);
            if (store == null || !file.exists()) {
                if (file.exists()) {
                    store = read(file);
                } else {
                    store = new RealmFile();
                    store.schemaVersion = config.getSchemaVersion();
                    store.keyDigest = digest(config.getEncryptionKey());
                    store.path = path;
                    store.save();
                }
                store.path = path;
                OPEN.put(path, store);
            }
            if (!Arrays.equals(store.keyDigest, digest(config.getEncryptionKey()))) {
                throw new IllegalStateException("Realm file decryption failed: " + path
                        + (store.keyDigest == null ? " is not encrypted"
                        : config.getEncryptionKey() == null ? " is encrypted and no key was given" : " is encrypted with another key"));
            }
            return store;
        }
    }

    /** A copy of this file at [destination], encrypted with [key]; the destination must not exist yet. */
    void copyTo(File destination, byte[] key) {
        synchronized (OPEN) {
            if (destination.exists()) {
                throw new IllegalArgumentException("File already exists: " + destination.getAbsolutePath());
            }
            RealmFile copy = new RealmFile();
            copy.path = destination.getAbsolutePath();
            copy.schemaVersion = schemaVersion;
            copy.keyDigest = digest(key);
            for (Map.Entry<String, List<String>> e : classes.entrySet()) copy.classes.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (Map.Entry<String, List<Map<String, Object>>> e : rows.entrySet()) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> row : e.getValue()) list.add(new LinkedHashMap<>(row));
                copy.rows.put(e.getKey(), list);
            }
            copy.save();
            OPEN.put(copy.path, copy);
        }
    }

    /** The table of a model class (named by its simple name, as Realm does), made from its fields if new. */
    String table(Class<?> type) {
        synchronized (OPEN) {
            String name = type.getSimpleName();
            if (!classes.containsKey(name)) {
                List<String> names = new ArrayList<>();
                for (Field f : fields(type)) names.add(f.getName());
                classes.put(name, names);
                rows.put(name, new ArrayList<>());
                save();
            }
            return name;
        }
    }

    boolean hasClass(String name) {
        synchronized (OPEN) {
            return classes.containsKey(name);
        }
    }

    /** The classes and their field names, as they are now. */
    Map<String, List<String>> schema() {
        synchronized (OPEN) {
            Map<String, List<String>> copy = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : classes.entrySet()) copy.put(e.getKey(), new ArrayList<>(e.getValue()));
            return copy;
        }
    }

    /** The rows of a table, as they are now. */
    List<Map<String, Object>> rows(String table) {
        synchronized (OPEN) {
            List<Map<String, Object>> list = rows.get(table);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Adds a row to a table and writes the file. */
    void addRow(String table, Map<String, Object> row) {
        synchronized (OPEN) {
            rows.get(table).add(row);
            save();
        }
    }

    long schemaVersion() {
        synchronized (OPEN) {
            return schemaVersion;
        }
    }

    void setSchemaVersion(long version) {
        synchronized (OPEN) {
            schemaVersion = version;
            save();
        }
    }

    /** A new unmanaged [type] object holding the row's values. */
    static <E> E newObject(Class<E> type, Map<String, Object> row) {
        try {
            java.lang.reflect.Constructor<E> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            E object = c.newInstance();
            for (Field f : fields(type)) {
                if (row.containsKey(f.getName())) f.set(object, row.get(f.getName()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + type.getName(), e);
        }
    }

    /** The persisted fields of a model class: its non-static, non-transient fields up to RealmObject. */
    static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private void save() {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + path, e);
        }
    }

    private static RealmFile read(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (RealmFile) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read the Realm file " + file.getAbsolutePath(), e);
        }
    }

    private static byte[] digest(byte[] key) {
        if (key == null) return null;
        try {
            return MessageDigest.getInstance("SHA-256").digest(key);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
