package app.sizing

import coil3.size.Dimension
import coil3.size.Dimension.Pixels as PixelDimension

/** Create a [Size] that has width [width] and height [height]. */
fun Size(width: Int, height: Dimension) = Size(PixelDimension(width), height)

/** Create a [Size] that has width [width] and height [height]. */
fun Size(width: Dimension, height: Int) = Size(width, PixelDimension(height))

/** Create a [Size] that has width [width] and height [height]. */
fun Size(width: Int, height: Int) = Size(PixelDimension(width), PixelDimension(height))

/** Return true if this is [Size.ORIGINAL]. */
val Size.isOriginal: Boolean
    get() = this == Size.ORIGINAL
