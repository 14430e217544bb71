package app.sizing

import coil3.size.Dimension
import coil3.size.Dimension.Undefined as UndefinedDimension

/**
 * A width and a height, each a [Dimension].
 *
 * Use [isOriginal] to check if this is [Size.ORIGINAL].
 */
 data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    /**
     * isOriginal compares against ORIGINAL by data-class equality, so any Size with both sides
     * undefined counts.
     */
    companion object {
        /** Undefined width and height. */
        @JvmField
        val ORIGINAL = Size(UndefinedDimension, UndefinedDimension)
    }
}
