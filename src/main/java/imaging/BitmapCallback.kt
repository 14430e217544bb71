package imaging

import android.graphics.Bitmap

/** Receives a decoded bitmap, or null when none could be made. */
interface BitmapCallback {
    fun setBitmap(bitmap: Bitmap?)
}
