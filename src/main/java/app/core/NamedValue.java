package app.core;

import io.realm.p0_2;

/**
 * Exposes a name and a value, both supplied by the concrete subclass.
 */
public abstract class NamedValue extends p0_2 {
        public abstract String getName();
        public abstract String getValue();
}
