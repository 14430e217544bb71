/*
 * Wraps one fixed Coil Size as a SizeResolver that hands it back at once; equality, hashing and
 * toString depend on that size alone, so two resolvers with equal sizes compare equal.
 */
package app.sizing

import coil3.size.Size
import coil3.size.SizeResolver

/**
 * A [SizeResolver] that always returns [size].
 */
internal class RealSizeResolver(
    private val size: Size,
) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealSizeResolver) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "RealSizeResolver(size=$size)"
    }
}
