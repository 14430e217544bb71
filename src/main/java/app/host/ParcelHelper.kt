package app.host

import android.os.Parcelable
import org.parceler.Parcels

/**
 * Puts the app's models into intents and bundles and takes them out again, through Parceler's
 * generated `$$Parcelable` wrappers.
 */
object ParcelHelper {

    @JvmStatic
    fun <T> wrap(type: Class<out T>, value: T): Parcelable = Parcels.wrap(type, value)

    @JvmStatic
    fun <T> wrapAs(type: Class<out T>, value: T): Parcelable = wrap(type, value)

    @JvmStatic
    fun wrap(value: Any?): Parcelable = Parcels.wrap(value)

    @JvmStatic
    fun wrapObject(value: Any?): Parcelable = wrap(value)

    @JvmStatic
    fun toParcelable(value: Any?): Parcelable = wrap(value)

    @JvmStatic
    fun <T> unwrap(parcelable: Parcelable?): T = Parcels.unwrap(parcelable)

    @JvmStatic
    fun <T> fromParcel(parcelable: Parcelable?): T = unwrap(parcelable)
}
