/*
 * Builds a public int array, once, in a static initializer, indexed by CartAcknowledgmentType
 * ordinal. The array holds the case numbers 1, 2 and 3, so a switch can branch on fixed numbers
 * and not on ordinals.
 */
package com.albelix.v2.cart.ui;

public abstract class CartAcknowledgmentTypeSwitchMap {
    public static final int[] $SwitchMap$com$albelix$v2$cart$ui$CartAcknowledgmentType;

    static {
        int[] mapping = new int[CartAcknowledgmentType.values().length];
        // If a constant is absent at run time, NoSuchFieldError is swallowed and its slot stays 0,
        // which matches no case.
        try {
            mapping[CartAcknowledgmentType.SuccessAcknowledgment.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CartAcknowledgmentType.ErrorReloadBasket.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CartAcknowledgmentType.LicenseUserMessage.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$albelix$v2$cart$ui$CartAcknowledgmentType = mapping;
    }
}
