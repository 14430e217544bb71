/*
 * Holds the ProductInfo it is given, an AppHelper and a reusable Rect that
 * StickyHeaderDecoration.onDraw refills as its clip bounds.
 */
package app.ui.list;

import android.graphics.Rect;

import app.core.AppHelper;

import layout.ProductInfo;

public final class DecorationHelper {
    public final Rect bounds = new Rect();
    public final ProductInfo helper;
    public final AppHelper cache = new AppHelper(20);

    // Every variant builds the same state
    public DecorationHelper(ProductInfo helper, int variant) {
        this.helper = helper;
    }
}
