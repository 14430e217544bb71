/*
 * Pairs one captured object with a kind number and exposes them as a one-argument function. invoke
 * casts the captured object and the argument to the types the selected branch expects, and a
 * mismatch throws ClassCastException only at call time. Several branches apply a scroll or drag
 * delta to a state object and report how much of it was consumed. Kind 28 builds a graphics layer
 * and returns a draw callback that is a new instance with kind 29, whose default branch draws that
 * same layer. Other branches build lazy list and grid helpers, context menu entries and selection
 * semantics.
 */
package app.compose.wrap;

import android.graphics.drawable.Drawable;

import androidx.compose.foundation.g0_2;
import androidx.compose.foundation.gestures.f1_2;
import androidx.compose.foundation.gestures.k4_2;
import androidx.compose.foundation.gestures.t4_2;
import androidx.compose.foundation.lazy.grid.n0_2;
import androidx.compose.foundation.lazy.grid.y0_2;
import androidx.compose.foundation.lazy.i1_2;
import androidx.compose.foundation.lazy.layout.q1_2;
import androidx.compose.foundation.lazy.layout.z0_2;
import androidx.compose.foundation.lazy.u0_2;
import androidx.compose.foundation.r3_2;
import androidx.compose.foundation.text.input.internal.e2_2;
import androidx.compose.foundation.text.input.internal.s2_2;
import androidx.compose.foundation.text.r4_2;
import androidx.compose.foundation.text.selection.g1_2;
import androidx.compose.foundation.text.selection.h1_2;
import androidx.compose.foundation.text.y1_2;
import androidx.compose.material3.b5_2;
import androidx.compose.material3.p0_2;
import androidx.compose.material3.re_2;
import androidx.compose.material3.s0_2;
import androidx.compose.material3.te_2;
import androidx.compose.material3.ub;
import androidx.compose.ui.graphics.k1_2;
import androidx.compose.ui.input.pointer.f0_2;
import androidx.compose.ui.layout.r0_2;
import androidx.compose.ui.semantics.e1_2;

import billing.SubscriptionItem;

import core.Unit;

import functions.Function1;

import geometry.Offset;

import java.util.List;

import menuscope.MenuBuilder;

import ranges.RangesKt;

public final class MappedFunction implements Function1 {
    // selects which body invoke runs
    public final int kind;
    /**
     * Captured object; its type must fit the cast in the branch chosen by kind.
     */
    public final Object value;

    public MappedFunction(Object value, int i) {
        this.kind = i;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg) {
        Object target = this.value;
        switch (this.kind) {
            case 0:
                return AppointmentFiltersConfig.evaluate((AppointmentFiltersConfig) target, arg);
            case 1:
                return (SubscriptionItem) target;
            case 2:
                return g0_2.g0((g0_2) target, (androidx.compose.ui.draw.m_2) arg);
            case 3:
                r3_2 state = (r3_2) target;
                float floatValue = ((Float) arg).floatValue();
                // Applies the delta together with the fractional carry kept in field a, so
                // sub-pixel amounts add up across calls instead of being lost.
                float current = state.g();
                float remainder = state.a;
                float next = current + floatValue + remainder;
                // The total is clamped to the range 0 to f(). Example: g()=98, a=0, arg=5, f()=100
                // gives next=103, clamped=100, delta=2, the position set to 100, and 2.0 returned.
                float clamped = RangesKt.coerceIn(next, 0.0f, state.f());
                boolean inRange = next == clamped;
                float delta = clamped - state.g();
                // Only whole units are written back; the rounding error goes into a. Example:
                // g()=10, a=0.3, arg=2.4 gives next about 12.7, delta 2.7, rounded 3, the position
                // set to 13, a about -0.3, and 2.4 returned since no clamping happened.
                int rounded = Math.round(delta);
                state.i(state.g() + rounded);
                state.a = delta - rounded;
                // An unclamped scroll reports the full requested delta as consumed; a clamped one
                // reports only the distance actually moved.
                return Float.valueOf(inRange ? floatValue : delta);
            case 4:
                return f1_2.g0((f1_2) target, (f0_2) arg);
            case 5:
                return k4_2.r0((k4_2) target, (r0_2) arg);
            case 6:
                return t4_2.a((t4_2) target, (Offset) arg);
            case 7:
                androidx.compose.foundation.lazy.r0_2 lazyState = (androidx.compose.foundation.lazy.r0_2) target;
                return lazyState.getAndMeasure_0kLqBqw(((Integer) arg).intValue(), lazyState.a);
            case 8:
                return i1_2.g((i1_2) target, (Float) arg);
            case 9:
                // The argument must be a list whose first two elements are Numbers, read as two
                // ints; a shorter list throws IndexOutOfBoundsException.
                return new i1_2(((Number) ((List) arg).get(0)).intValue(), ((Number) ((List) arg).get(1)).intValue(), (u0_2) target);
            case 10:
                return ((y0_2) target).b((Integer) arg);
            case 11:
                return androidx.compose.foundation.lazy.grid.f1_2.g((androidx.compose.foundation.lazy.grid.f1_2) target, (Float) arg);
            case 12:
                n0_2 gridState = (n0_2) target;
                // Same two-element list rule as kind 9, here building the grid variant.
                return new androidx.compose.foundation.lazy.grid.f1_2(((Number) ((List) arg).get(0)).intValue(), ((Number) ((List) arg).get(1)).intValue(), gridState);
            case 13:
                return new androidx.activity.compose.c_2((z0_2.a_2) target, 3);
            case 14:
                return new androidx.activity.compose.c_2((q1_2) target, 5);
            case 15:
                // A null entry accepts every value as saveable.
                return Boolean.valueOf(((RegistryEntry) target) != null ? ((RegistryEntry) target).canBeSaved(arg) : true);
            case 16:
                ((androidx.compose.ui.semantics.r_2) ((e1_2) arg)).set(h1_2.getSelectionHandleInfoKey(), new g1_2(y1_2.Cursor, ((androidx.compose.foundation.text.selection.w_2) target).a(), androidx.compose.foundation.text.selection.f1_2.Middle, true));
                return Unit.INSTANCE;
            case 17:
                r4_2 textState = (r4_2) target;
                float scrollDelta = ((Float) arg).floatValue();
                float sum = textState.c() + scrollDelta;
                // Consumption stops at the bounds 0 and b(). Example: c()=40, b()=100, delta 80
                // gives sum 120, so 60 is consumed and c() becomes 100; delta -50 gives sum -10,
                // so -40 is consumed and c() becomes 0.
                float consumed = sum > textState.b() ? textState.b() - textState.c() : sum < 0.0f ? -textState.c() : scrollDelta;
                textState.d(textState.c() + consumed);
                return Float.valueOf(consumed);
            case 18:
                Drawable drawable = (Drawable) target;
                androidx.compose.ui.graphics.drawscope.h_2 scope = (androidx.compose.ui.graphics.drawscope.h_2) arg;
                androidx.compose.ui.graphics.v0_2 canvas = ((android.support.v4.media.session.q_2) scope.getDrawContext()).getCanvas();
                // size is packed as two float bit patterns
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (scope.b() >> 32)), (int) Float.intBitsToFloat((int) (scope.b() & 0xffffffffL)));
                // The drawable is drawn onto the platform canvas behind the Compose canvas, using
                // the bounds set just above.
                drawable.draw(androidx.compose.ui.graphics.e.getNativeCanvas(canvas));
                return Unit.INSTANCE;
            case 19:
                return androidx.compose.foundation.text.contextmenu.modifier.b_2.g0((androidx.compose.foundation.text.contextmenu.modifier.b_2) target, (MenuBuilder) arg);
            case 20:
                ((Function1) arg).invoke((MenuBuilder) target);
                return Unit.INSTANCE;
            case 21:
                return new androidx.activity.compose.c_2((androidx.compose.foundation.text.contextmenu.provider.b_2) target, 9);
            case 22:
                ((e2_2) target).a((androidx.compose.ui.text.input.k) arg);
                return Unit.INSTANCE;
            case 23:
                return s2_2.i0((s2_2) target, (r0_2) arg);
            case 24:
                p0_2 owner = (p0_2) target;
                float dragDelta = ((Float) arg).floatValue();
                s0_2 sheetState = (s0_2) owner.getState();
                // Subtracts the drag delta, so with c()=50 and a delta of 10 the state is set to
                // 40.
                sheetState.f(sheetState.c() - dragDelta);
                return Unit.INSTANCE;
            case 25:
                ((s0_2) target).f(((Number) ((androidx.compose.animation.core.n_2) arg).b()).floatValue());
                return Unit.INSTANCE;
            case 26:
                ub appBar = (ub) target;
                float offsetDelta = ((Float) arg).floatValue();
                re_2 scrollState = appBar.getScrollBehavior().getState();
                // Adds the delta to the app bar state's d() value; this branch and the next apply
                // the same update to two different bar types.
                scrollState.f(scrollState.d() + offsetDelta);
                return Unit.INSTANCE;
            case 27:
                te_2 topBar = (te_2) target;
                float heightDelta = ((Float) arg).floatValue();
                re_2 barState = topBar.getScrollBehavior().getState();
                barState.f(barState.d() + heightDelta);
                return Unit.INSTANCE;
            case 28:
                k1_2 tint = (k1_2) target;
                androidx.compose.ui.draw.m_2 drawScope = (androidx.compose.ui.draw.m_2) arg;
                androidx.compose.ui.graphics.layer.h_2 layer = drawScope.obtainGraphicsLayer();
                androidx.compose.ui.draw.m_2.a(drawScope, layer, new b5_2(6));
                // Without a tint, the layer is drawn with no color filter.
                if (tint != null) {
                    layer.setColorFilter(androidx.compose.ui.graphics.e1_2.a(androidx.compose.ui.graphics.f1_2.Companion, tint.a()));
                }
                // Returns a content-drawing callback that draws the layer just recorded; the new
                // instance captures the layer and runs the default branch.
                return drawScope.onDrawWithContent(new MappedFunction(layer, 29));
            default:
                // Draws the layer captured by kind 28 into the draw scope passed in.
                androidx.compose.ui.graphics.layer.l_2.drawLayer((androidx.compose.ui.graphics.drawscope.c_2) arg, (androidx.compose.ui.graphics.layer.h_2) target);
                return Unit.INSTANCE;
        }
    }
}
