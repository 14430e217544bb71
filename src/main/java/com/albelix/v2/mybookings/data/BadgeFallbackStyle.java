/*
 * Immutable value of three int colors. equals compares them one by one, hashCode combines the same
 * three, copy builds a new instance, and toString prints all three with labels.
 */
package com.albelix.v2.mybookings.data;

import unnamed.g_2;

public final class BadgeFallbackStyle {
    public final int backgroundColor;
    public final int borderColor;
    public final int textColor;

    /**
     * Takes background, text, border, which is also the constructor's order but not the order the
     * fields are declared in; passing values in field order would swap text and border.
     */
    public final BadgeFallbackStyle copy(int backgroundColor, int textColor, int borderColor) {
        return new BadgeFallbackStyle(backgroundColor, textColor, borderColor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type is unequal, since instanceof fails for both.
        if (!(obj instanceof BadgeFallbackStyle)) {
            return false;
        }
        BadgeFallbackStyle badgeFallbackStyle = (BadgeFallbackStyle) obj;
        if (this.backgroundColor != badgeFallbackStyle.backgroundColor) {
            return false;
        }
        if (this.textColor != badgeFallbackStyle.textColor) {
            return false;
        }
        return this.borderColor == badgeFallbackStyle.borderColor;
    }

    @Override
    public final int hashCode() {
        return g_2.b(this.textColor, Integer.hashCode(this.backgroundColor) * 31, 31) + Integer.hashCode(this.borderColor);
    }

    @Override
    public String toString() {
        return g_2.q(g_2.s(this.backgroundColor, this.textColor, "BadgeFallbackStyle(backgroundColor=", ", textColor=",
                ", borderColor="), this.borderColor, ")");
    }

    public BadgeFallbackStyle(int backgroundColor, int textColor, int borderColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
    }
}
