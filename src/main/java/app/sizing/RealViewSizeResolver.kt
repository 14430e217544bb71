/*
 * Pairs a view with a padding flag as a Coil ViewSizeResolver; size() is not overridden here, so
 * the interface's own implementation supplies it, and this class adds value equality over both
 * fields.
 */
package app.sizing

import android.view.View
import coil3.size.ViewSizeResolver

/**
 * A [ViewSizeResolver] for [view].
 *
 * [subtractPadding] tells whether the view's padding is subtracted from the size.
 */
internal class RealViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealViewSizeResolver<*>) return false

        if (view != other.view) return false
        if (subtractPadding != other.subtractPadding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // Usual 31-multiplier mix: a view hash of 7 with true gives 31 * 7 + 1231 = 1448.
        result = 31 * result + subtractPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealViewSizeResolver(view=$view, subtractPadding=$subtractPadding)"
    }
}
