package com.albelix.v2.mfaui.button

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.albelix.gsClass.modal.GSPreferences
import com.albelix.odysseyhealthclubs.R

/**
 * Primary button for XML layouts: keeps the shape of its background drawable
 * but fills it with the configured primary color.
 */
class MFAPrimaryButtonXML @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(R.drawable.bg_primary_button)
        // mutate() gives this button its own drawable state, so recoloring it does not recolor
        // other views built from the same drawable resource.
        val bg = background.mutate()
        // Only a GradientDrawable is refilled. Any other drawable type keeps the colors from the
        // resource.
        if (bg is GradientDrawable) {
            bg.setColor(GSPreferences.getInstance().primaryColor)
        }
        // Text color for the primary background
        setTextColor(GSPreferences.getInstance().textColorOnPrimary)
        setTextAppearance(R.style.MFA_Copy02_Bold)
        // This runs after setTextAppearance, so a textAllCaps value in the style cannot switch
        // capitals back on.
        isAllCaps = false
    }
}
