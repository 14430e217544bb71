/*
 * Packs the arguments for a whole navigation bar so it can be supplied later as a two-argument
 * function. The constructor stores ten values unchanged. invoke casts its first argument to v_2,
 * unboxes the second without forwarding it, and passes the stored values with the v_2 object to
 * MFANavigationBarKt.MFANavigationBar_cE_mTA8, returning InsertResult.INSTANCE.
 */
package app.navigation;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.d0_2;
import androidx.compose.ui.graphics.d1_2;

import app.common.InsertResult;
import app.functions.Function0;
import app.functions.Function2;

import java.util.List;

public final class NavigationBarContent implements Function2 {
    public final String route;
    public final Function0 item;
    public final d0_2 modifier;
    public final boolean visible;
    public final boolean selected;
    public final d1_2 colors;
    /**
     * Held as a raw List; element types are not checked here.
     */
    public final List items;
    public final int selectedIndex;
    public final int itemCount;
    public final int flags;

    public NavigationBarContent(String route, Function0 item, d0_2 modifier, boolean visible, boolean selected, d1_2 colors, List items, int selectedIndex, int itemCount, int flags) {
        this.route = route;
        this.item = item;
        this.modifier = modifier;
        this.visible = visible;
        this.selected = selected;
        this.colors = colors;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemCount = itemCount;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException for arguments that are not a v_2 and an Integer, and
        // NullPointerException for a null second argument.
        v_2 composer = (v_2) obj;
        ((Integer) obj2).intValue();
        // Here itemCount, not selectedIndex, is ORed with 1 for a4_2.a, so 10 becomes 11 and 11
        // stays 11; flags follows unchanged after the v_2 object.
        MFANavigationBarKt.MFANavigationBar_cE_mTA8(this.route, this.item, this.modifier, this.visible, this.selected, this.colors, this.items, this.selectedIndex, composer, a4_2.a(this.itemCount | 1), this.flags);
        return InsertResult.INSTANCE;
    }
}
