package app.support.base;

/** Supplies a value: create makes it, get returns it. */
public interface AppointmentFiltersConfig {
    Object create();

    Object get();
}
