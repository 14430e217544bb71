package com.albelix.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** The app's toolbar view; screens with a spinner in the title bind it through MultiHolder.bindSpinnerToolbar. */
class MFToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Toolbar(context, attrs)
