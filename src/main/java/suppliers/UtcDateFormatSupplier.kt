package suppliers

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.function.Supplier

/**
 * Creates the per-thread formatter for ThreadLocal.withInitial. kind numbers the call site
 * (BookingDateRanges passes 3); every kind yields the same UTC timestamp format the sessions
 * code uses for its API dates.
 */
class UtcDateFormatSupplier(private val kind: Int) : Supplier<SimpleDateFormat> {
    override fun get(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
