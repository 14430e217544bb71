package com.albelix.fonts

import android.graphics.Typeface
import com.albelix.myfitapplib.App
import com.devspark.robototextview.RobotoTypefaces

/**
 * The typefaces of the app's classic views: Roboto (the robototextview fonts), medium for titles.
 * InAppMessageActivity named it as fonts.FontProvider; a top-level package "fonts" would shadow the
 * "fonts/" folder that Robolectric's native graphics reads its system fonts from, so it lives here.
 */
class FontProvider private constructor() {

    companion object {
        private val shared by lazy { FontProvider() }

        @JvmStatic
        fun getInstance(): FontProvider = shared
    }

    fun regularTypeface(): Typeface =
        RobotoTypefaces.obtainTypeface(App.instance!!, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR)

    fun titleTypeface(): Typeface =
        RobotoTypefaces.obtainTypeface(App.instance!!, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM)
}
