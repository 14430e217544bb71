/*
 * Realm model base exposing a string name and value.
 */
package app.core;

import io.realm.RealmObject;

public abstract class NamedValue extends RealmObject {
        public abstract String getName();
        public abstract String getValue();
}
