/*
 * Holds one captured object and a kind number, and exposes them as a no-argument function. On each
 * call, invoke switches on kind, casts the captured object to the type that branch expects, and
 * either returns a value read from it or performs an action and returns null or Unit. The kind
 * must match the object's runtime type, because the cast only runs at call time and a mismatch
 * throws ClassCastException there. The branches cover state reads, a subscription insert, item
 * counting, text layout, context menus, selection magnifier placement and app bar scroll state.
 */
package app.compose.wrap;

import android.app.RemoteAction;

import androidx.compose.animation.core.j2_2;
import androidx.compose.animation.core.x2_2;
import androidx.compose.foundation.gestures.e2_2;
import androidx.compose.foundation.gestures.k4_2;
import androidx.compose.foundation.gestures.t2_2;
import androidx.compose.foundation.lazy.layout.w0_2;
import androidx.compose.foundation.t3_2;
import androidx.compose.foundation.text.input.internal.f4;
import androidx.compose.foundation.text.input.internal.m1_2;
import androidx.compose.foundation.text.input.internal.p0_2;
import androidx.compose.foundation.text.input.internal.w1_2;
import androidx.compose.foundation.text.o3_2;
import androidx.compose.foundation.text.r2_2;
import androidx.compose.foundation.text.r4_2;
import androidx.compose.foundation.text.w3_2;
import androidx.compose.foundation.z0_2;
import androidx.compose.material3.f7_2;
import androidx.compose.material3.pe_2;
import androidx.compose.material3.re_2;
import androidx.compose.material3.te_2;
import androidx.compose.ui.node.k0_2;
import androidx.compose.ui.node.l0_2;

import billing.SubscriptionItem;

import challenges.Challenge;
import challenges.ChallengeItem;

import com.albelix.IAP.repository.SubscriptionRepository;

import core.Unit;

import functions.Function0;

import geometry.Offset;
import geometry.Region;

import java.util.List;

import kotlinx.coroutines.q0_2;

import menudata.MenuData;
import menudata.MenuSession;

import text.TextMeasureCache;

import unit.LayoutSize;
import unit.PackedState;
import unit.PackedValue;

public final class DispatchRunnable implements Function0 {
    // selects which body invoke runs
    public final int kind;
    /**
     * Captured object read by every branch; nothing checks its type against kind at construction.
     */
    public final Object value;

    /**
     * Arguments come in the order value, then kind, which is the reverse of the field order; kind
     * is not range-checked.
     */
    public DispatchRunnable(Object value, int i) {
        this.kind = i;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Object target = this.value;
        switch (this.kind) {
            case 0:
                return StateOwner.provideValue((StateOwner) target);
            case 1:
                return StateHolder.provideState((StateHolder) target);
            case 2:
                // Converts the item to an entity and hands it to the shared repository instance;
                // whatever insertAsync returns goes back to the caller unchanged.
                return SubscriptionRepository.Companion.getInstance().insertAsync(((SubscriptionItem) target).toEntity());
            case 3:
                List<ChallengeItem> itemsList = ((Challenge) target).getItems();
                // A null item list counts as zero, so a challenge with three items yields 3 and
                // one with no list yields 0.
                return Integer.valueOf(itemsList != null ? itemsList.size() : 0);
            case 4:
                ((androidx.activity.m_2) target).reportFullyDrawn();
                // Unlike the other side-effect branches, this one returns null rather than
                // Unit.INSTANCE.
                return null;
            case 5:
                // Reads the duration scale from the coroutine context and boxes it as a Float.
                return Float.valueOf(x2_2.getDurationScale(((q0_2) target).getCoroutineContext()));
            case 6:
                return j2_2.h((j2_2) target);
            case 7:
                z0_2.v0((z0_2) target);
                // Always reports TRUE once the call returns, whatever the call did.
                return Boolean.TRUE;
            case 8:
                return t3_2.g0((t3_2) target);
            case 9:
                // Attempts a receive without waiting; getOrNull turns a failed attempt into a null
                // result.
                return (e2_2) kotlinx.coroutines.channels.z_2.getOrNull_impl(((kotlinx.coroutines.channels.s_2) target).tryReceive_PtdJZtk());
            case 10:
                return ((k4_2) target).r;
            case 11:
                k0_2 node = w0_2.b((w0_2) target);
                // Draw invalidation is skipped when no node is found.
                if (node != null) {
                    l0_2.invalidateDraw(node);
                }
                return Unit.INSTANCE;
            case 12:
                // This branch and the next only cast the captured object and return it as is.
                return (Region) target;
            case 13:
                return (TextMeasureCache) target;
            case 14:
                // Builds a fresh r4_2 from the captured object with a starting value of 0.0f.
                return new r4_2((t2_2) target, 0.0f);
            case 15:
                return ((r2_2) target).getLayoutResult();
            case 16:
                // Style, density and font family resolver all come from the same captured object,
                // and the measured result is wrapped in a LayoutSize.
                return new LayoutSize(w3_2.a(((o3_2) target).getStyle(), ((o3_2) target).getDensity(), ((o3_2) target).getFontFamilyResolver()));
            case 17:
                return new PackedValue(((PackedState) target).packedValue());
            case 18:
                return ((androidx.compose.foundation.text.contextmenu.provider.g_2) target).data();
            case 19:
                ((MenuSession) target).close();
                return Unit.INSTANCE;
            case 20:
                androidx.compose.foundation.text.contextmenu.internal.w_2.INSTANCE.sendPendingIntent(((RemoteAction) target).getActionIntent());
                return Unit.INSTANCE;
            case 21:
                androidx.compose.foundation.text.contextmenu.modifier.n_2 menuNode = (androidx.compose.foundation.text.contextmenu.modifier.n_2) target;
                // When flag r is false, the menu data is not collected and the shared empty
                // instance is returned instead.
                return menuNode.r ? androidx.compose.foundation.text.contextmenu.modifier.j_2.collectTextContextMenuData(menuNode) : MenuData.Companion.getEmpty();
            case 22:
                return ((p0_2) target).b();
            case 23:
                return m1_2.a((m1_2) target);
            case 24:
                return w1_2.a((w1_2) target);
            case 25:
                return f4.a((f4) target);
            case 26:
                androidx.compose.foundation.text.input.internal.selection.s_2 selectionState = (androidx.compose.foundation.text.input.internal.selection.s_2) target;
                // The magnifier center is computed only when flag t is set or the drag was started
                // by touch; any other gesture source gets the fallback offset below.
                if (selectionState.t || androidx.compose.foundation.text.input.internal.selection.s_2.j0(selectionState).getDirectDragGestureInitiator() == androidx.compose.foundation.text.input.internal.selection.x_2.a_2.Touch) {
                    return new Offset(androidx.compose.foundation.text.input.internal.selection.n_2.calculateSelectionMagnifierCenterAndroid_hUlJWOE(androidx.compose.foundation.text.input.internal.selection.s_2.k0(selectionState), androidx.compose.foundation.text.input.internal.selection.s_2.j0(selectionState), androidx.compose.foundation.text.input.internal.selection.s_2.l0(selectionState), selectionState.m0()));
                }
                // both packed coordinates are NaN
                return new Offset(9205357640488583168L);
            case 27:
                return ((androidx.compose.material3.w1_2) target).getBottomSheetState().f();
            case 28:
                pe_2 scrollBehavior = ((te_2) target).getScrollBehavior();
                re_2 state;
                // A missing scroll behavior or a missing state both yield 0.0f instead of
                // throwing.
                return Float.valueOf((scrollBehavior == null || (state = scrollBehavior.getState()) == null) ? 0.0f : state.b());
            default:
                // Handles kind 29 and any value not matched above, so an out-of-range kind still
                // casts the target to f7_2.
                return Float.valueOf(f7_2.c((f7_2) target));
        }
    }
}
