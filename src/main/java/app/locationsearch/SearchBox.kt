/*
 * An AppCompatEditText holding the location search's query, usable from code or from an inflated
 * layout.
 */
package app.locationsearch

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The location search's query field. */
class SearchBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    /**
     * Replaces the whole query text.
     */
    fun setQueryText(text: String) {
        setText(text)
    }
}
