/*
 * Abstract Material font-loading callback with no members; subclasses implement both callbacks.
 */
package app.support.base

import com.google.android.material.resources.TextAppearanceFontCallback

abstract class BaseSupportC : TextAppearanceFontCallback()
