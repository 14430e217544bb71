package com.albelix.utils;

/**
 * Flags shared by the screens that show a cart or its count. needsReload is set when an order
 * changed (an item removed, an order placed); refreshNeeded is cleared once the Legend schedule
 * list has loaded; didAddItemToCart is set when a session was added to a cart.
 */
public final class CartReloadState {
    public static final CartReloadState instance = new CartReloadState();

    public static boolean didAddItemToCart;

    public boolean needsReload;
    public boolean refreshNeeded;

    private CartReloadState() {
    }
}
