/*
 * Packs the arguments for one navigation bar button so they can be supplied later as a
 * two-argument function. The constructor stores each value unchanged. invoke casts its first
 * argument to v_2, forwards that object with the stored values to
 * MFANavigationBarButtonKt.MFANavigationBarButton_au3_HiA, and returns InsertResult.INSTANCE.
 */
package app.navigation;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;

import app.common.InsertResult;
import app.functions.Function0;
import app.functions.Function2;

public final class NavigationBarButtonContent implements Function2 {
    public final Function0 item;
    public final androidx.compose.ui.graphics.painter.e painter;
    public final String label;
    public final d0_2 modifier;
    public final boolean selected;
    public final String badge;
    public final float contentColor;
    public final int itemIndex;
    public final int itemCount;

    public NavigationBarButtonContent(Function0 item, androidx.compose.ui.graphics.painter.e painter, String label, d0_2 modifier, boolean selected, String badge, float contentColor, int itemIndex, int itemCount) {
        this.item = item;
        this.painter = painter;
        this.label = label;
        this.modifier = modifier;
        this.selected = selected;
        this.badge = badge;
        this.contentColor = contentColor;
        this.itemIndex = itemIndex;
        this.itemCount = itemCount;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the arguments are not a v_2 and an Integer, and
        // NullPointerException if the second argument is null.
        v_2 composer = (v_2) obj;
        ((Integer) obj2).intValue();
        // The unboxed second argument is not forwarded. itemIndex is ORed with 1 before a4_2.a, so
        // 4 becomes 5 and 5 stays 5, while itemCount goes last unchanged.
        MFANavigationBarButtonKt.MFANavigationBarButton_au3_HiA(this.item, this.painter, this.label, this.modifier, this.selected, this.badge, this.contentColor, composer, a4_2.a(this.itemIndex | 1), this.itemCount);
        return InsertResult.INSTANCE;
    }
}
