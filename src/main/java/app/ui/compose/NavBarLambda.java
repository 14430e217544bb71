/*
 * Holds the arguments of one of two composable calls, a context-menu item or the navigation bar,
 * and replays that call when invoke(composer, flags) runs. Each constructor fixes lambdaId to 0 or
 * 1 and fills the shared slots. first, second and third are untyped and are cast back according to
 * lambdaId, so first holds a String under 0 but a d1_2 under 1. The changed and defaults masks are
 * stored as given and forwarded with every replay.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.d1_2;

import navigation.NavigationBarKt;

import mm.v0_2;

public final class NavBarLambda implements an.e {

    // Selects which composable call invoke() makes.
    public final int lambdaId;

    public final an.a_2 action;

    public final Modifier modifier;

    public final boolean enabled;

    public final Object first;

    public final Object second;

    public final mm.d_2 third;

    public final int changed;

    public final int defaults;

    /**
     * Builds the branch-0 form. third must be an an.f_2, because invoke casts it back and passes
     * it as the leading icon.
     */
    public NavBarLambda(String first, boolean enabled, ContextMenuItemModel second, Modifier modifier, an.f_2 third, an.a_2 action, int changed, int defaults) {
        this.lambdaId = 0;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.modifier = modifier;
        this.third = third;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.lambdaId) {
            case 0: {
                String label = (String) this.first;
                ContextMenuItemModel contextMenuItemModel = (ContextMenuItemModel) this.second;
                an.f_2 leadingIcon = (an.f_2) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // Bit 0 is ORed into the saved changed mask before Compose's updateChangedFlags
                // adjusts it. The mask therefore comes from the stored field, not from flagsArg.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContextMenuComponents.ContextMenuItem(label, this.enabled, contextMenuItemModel, this.modifier, leadingIcon, this.action, composer, changedFlags, this.defaults);
                return v0_2.INSTANCE;
            }
            default: {
                // Reached for any lambdaId other than 0. Only the constructor below sets 1, and it
                // stores first as a d1_2 and second and third as an.e, matching these casts.
                d1_2 background = (d1_2) this.first;
                an.e startContent = (an.e) this.second;
                an.e endContent = (an.e) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NavigationBarKt.MFANavigationBar__trzp_w(this.action, this.modifier, this.enabled, background, startContent, endContent, composer, changedFlags, this.defaults);
                return v0_2.INSTANCE;
            }
        }
    }

    /**
     * Builds the branch-1 form. action, modifier and enabled feed the navigation bar, and first to
     * third carry the background and the two content arguments.
     */
    public NavBarLambda(an.a_2 action, Modifier modifier, boolean enabled, d1_2 first, an.e second, an.e third, int changed, int defaults) {
        this.lambdaId = 1;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }
}
