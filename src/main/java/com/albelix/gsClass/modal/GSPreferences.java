package com.albelix.gsClass.modal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.albelix.myfitapplib.App;

/**
 * The club's appearance settings, kept in the "GSPreferences" SharedPreferences. The club colour
 * is stored as text under "themeColor" (e.g. "#1E88E5"); the other colours follow from it.
 */
public final class GSPreferences {

    private static final String PREFERENCES_NAME = "GSPreferences";
    private static final String KEY_THEME_COLOR = "themeColor";
    private static final String KEY_FEATURE_ENABLED = "featureEnabled";
    private static final int DEFAULT_THEME_COLOR = 0xFF1E88E5;
    private static final int SECONDARY_TEXT_COLOR = 0xFF8E8E93;

    private static GSPreferences instance;

    private final SharedPreferences preferences;

    private GSPreferences(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized GSPreferences getInstance() {
        if (instance == null) {
            instance = new GSPreferences(App.getAppContext());
        }
        return instance;
    }

    /** Whether the GS activity list may offer guests the login (stored under "promptEnabled"). */
    public boolean isPromptEnabled() {
        return this.preferences.getBoolean("promptEnabled", true);
    }

    /** The same instance as getInstance (the name the GS booking results use). */
    public static GSPreferences getPreferences() {
        return getInstance();
    }

    /** The same instance as getInstance, read for the club's colours. */
    public static GSPreferences getAppearance() {
        return getInstance();
    }

    public SharedPreferences getSharedPreferences() {
        return this.preferences;
    }

    public SharedPreferences.Editor edit() {
        return this.preferences.edit();
    }

    /** Whether the provider's feature menu is switched on for the schedule list. */
    public boolean isFeatureEnabled() {
        return this.preferences.getBoolean(KEY_FEATURE_ENABLED, false);
    }

    /** The stored club colour, or the default when none or an unreadable one is stored. */
    public int getThemeColor() {
        String value = this.preferences.getString(KEY_THEME_COLOR, null);
        if (value != null && !value.isEmpty()) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                // unreadable colour: default below
            }
        }
        return DEFAULT_THEME_COLOR;
    }

    public int getPrimaryColor() {
        return getThemeColor();
    }

    public int getHeaderColor() {
        return getThemeColor();
    }

    public int getIconColor() {
        return getThemeColor();
    }

    public int getAccentColor() {
        return getThemeColor();
    }

    /** Text on the club colour: white on dark colours, black on light ones. */
    public int getTextColorOnPrimary() {
        int color = getThemeColor();
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.6 ? Color.BLACK : Color.WHITE;
    }

    public int getTextColor() {
        return getTextColorOnPrimary();
    }

    public int getBackgroundColor() {
        return Color.WHITE;
    }

    public static ColorSet getCurrentColorSet() {
        return new ColorSet(getInstance().getThemeColor(), SECONDARY_TEXT_COLOR);
    }

    /** The colours of the current appearance. */
    public static final class ColorSet {
        public final int PrimaryColor;
        public final int SECONDARY_TEXT;

        ColorSet(int primaryColor, int secondaryText) {
            this.PrimaryColor = primaryColor;
            this.SECONDARY_TEXT = secondaryText;
        }
    }
}
