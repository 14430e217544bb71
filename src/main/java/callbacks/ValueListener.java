package callbacks;

/** Hears a newly chosen value (here: the dark theme switch, a Boolean). */
public interface ValueListener {
    void applyDarkTheme(Object value);
}
