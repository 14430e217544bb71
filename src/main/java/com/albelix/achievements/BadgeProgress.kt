package com.albelix.achievements

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.albelix.odysseyhealthclubs.R
import model.BadgeConfig

/**
 * Draws [badge]: the badge image (faded until the badge is earned) inside a ring whose arc shows
 * its progress towards the target. Null when the badge image can't be had.
 */
fun setBadgeProgress(badge: BadgeConfig, context: Context): Bitmap? {
    val image = ContextCompat.getDrawable(context, R.drawable.achievement_badge) ?: return null
    val size = (120 * context.resources.displayMetrics.density).toInt()
    val ring = size / 12f
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val earned = badge.target > 0 && badge.progress >= badge.target
    image.alpha = if (earned) 255 else 90
    image.setBounds((2 * ring).toInt(), (2 * ring).toInt(), (size - 2 * ring).toInt(), (size - 2 * ring).toInt())
    image.draw(canvas)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = ring }
    val bounds = RectF(ring / 2, ring / 2, size - ring / 2, size - ring / 2)
    paint.color = Color.LTGRAY
    canvas.drawArc(bounds, 0f, 360f, false, paint)
    paint.color = ContextCompat.getColor(context, R.color.android_green_dark)
    val share = if (badge.target > 0) badge.progress.coerceIn(0, badge.target).toFloat() / badge.target else 0f
    canvas.drawArc(bounds, -90f, 360f * share, false, paint)
    return bitmap
}
