/*
 * Reapplies a TintTarget's tint to a drawable on each update, using the color for the target's
 * current drawable state.
 */
package app.ui.tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import drawable.DrawableCallback;

public final class TintApplier extends DrawableCallback {
    public final TintTarget target;

    public TintApplier(TintTarget target) {
        this.target = target;
    }

    @Override
    public final void onDrawableUpdate(Drawable drawable) {
        TintTarget target = this.target;
        ColorStateList colorStateList = target.tintList;
        // Without a tint list the drawable is left as it is; a state with no match falls back to
        // the list's default color.
        if (colorStateList != null) {
            drawable.setTint(colorStateList.getColorForState(target.drawableState, colorStateList.getDefaultColor()));
        }
    }
}
