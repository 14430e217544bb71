/*
 * Shows floating heart bitmaps on a translucent OpenGL surface layered above other views. The view
 * owns one HeartsRenderer. The config property reads from it and applyConfig writes to it. The
 * constructor seeds that config from XML attributes when they are given, then sets up the surface.
 * emitHeart rescales each bitmap to a fixed width and hands it to the renderer with its id and
 * scale.
 */
package com.albelix.utils.floatingHearts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.util.AttributeSet
import hearts.HeartsConfig
import hearts.HeartsRenderer
import res.RendererStyleable
import surface.GLSurfaceViewBase

class HeartsView : GLSurfaceViewBase {

    companion object {
    }

    /**
     * Pairs an id with the bitmap to emit; emitHeart passes the id to the renderer unchanged.
     */
    data class Model(val id: Int, val bitmap: Bitmap)

    private val renderer: HeartsRenderer

    /**
     * Read from the renderer on each access, so it reflects the last applyConfig; the constructor
     * copies it to change only three fields.
     */
    val config: HeartsConfig
        get() = renderer.getConfig()

    fun applyConfig(config: HeartsConfig) = renderer.applyConfig(config)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        renderer = HeartsRenderer(context)
        if (attr != null) {
            // An attribute missing from the XML falls back to the renderer's DEFAULT_CONFIG value,
            // not to the current config.
            val attrArray = context.obtainStyledAttributes(attr, RendererStyleable.attributes)
            // Styleable indices: 0 = max alpha, 1 = max size, 2 = min alpha
            applyConfig(
                config.copy(
                    minAlpha = attrArray.getFloat(
                        2, HeartsRenderer.DEFAULT_CONFIG.minAlpha
                    ),
                    maxAlpha = attrArray.getFloat(
                        0, HeartsRenderer.DEFAULT_CONFIG.maxAlpha
                    ),
                    maxSize = attrArray.getFloat(
                        1, HeartsRenderer.DEFAULT_CONFIG.maxSize
                    ),
                )
            )
            attrArray.recycle()
        }

        setFrameRate(60.0)
        setZOrderOnTop(true)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setTransparent(true)
        setSurfaceRenderer(renderer)
    }

    fun emitHeart(model: Model) {
        // Uses a scale of 1.5 when the caller gives none.
        emitHeart(model, 1.5f)
    }
    /**
     * Synchronized on the view, so concurrent calls scale and hand over their bitmaps one at a
     * time.
     */
    @Synchronized
    fun emitHeart(model: Model, scale: Float) {
        val width = 100
        // Keeps the aspect ratio, for example a 200x300 bitmap gives 300 / (200 / 100f) = 150, so
        // it is drawn at 100x150.
        val height = (model.bitmap.height / (model.bitmap.width / width.toFloat())).toInt()

        val finalBitmap = Bitmap.createScaledBitmap(model.bitmap, width, height, true)

        renderer.emitHeart(finalBitmap, width, height, model.id, scale)
    }
}
