package com.albelix.views

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.clicks.ViewTouchHandler

/**
 * The press feedback of a view (ViewTouchHandler mode 3): the view dims while pressed and, when
 * animateOnRelease is set, plays releaseAnimation as it is let go.
 */
class PressEffect(view: View, @JvmField val animateOnRelease: Boolean = true) {

    @JvmField
    val releaseAnimation: Animation = ScaleAnimation(
        0.95f, 1f, 0.95f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
    ).apply { duration = 150L }

    init {
        view.setOnTouchListener(ViewTouchHandler(this, 3))
    }
}
