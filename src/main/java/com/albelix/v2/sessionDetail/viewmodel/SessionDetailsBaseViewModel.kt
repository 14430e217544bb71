/*
 * Shared base for session detail view models: it seeds a UI state flow from the given session and
 * optional module, and derives display values such as banner, icon visibility, dates and time from
 * the current state on every access. Screens observe ui, showLoader and the other state flows,
 * which keep their latest value, while one-shot messages travel through events. Subclasses supply
 * loadPrice and updateButtonState and can call applyBookAndCartState to write the book and basket
 * buttons into ui in one step. Every date string is formatted in the zone from tz(), so the
 * module's timezone decides all labels.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.ViewModel
import com.albelix.module.Module
import com.albelix.module.SessionModule
import com.albelix.v2.sessions.model.SessionListItemPresentable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class SessionDetailsBaseViewModel(
    session: SessionListItemPresentable,
    val module: Module?,
) : ViewModel(), SessionDetailUiContract {

    /**
     * Starts with the session's own scheduleButtons; later changes replace the whole state via
     * copy.
     */
    val _ui = MutableStateFlow(SessionDetailsUiState(session, module, scheduleButtons = session.scheduleButtons))
    override val ui: StateFlow<SessionDetailsUiState> = _ui

    /**
     * With replay 0, an event emitted while nothing collects is lost, unlike the state flows,
     * which keep their last value.
     */
    val _events = MutableSharedFlow<SessionDetailEvent>(replay = 0)
    override val events: SharedFlow<SessionDetailEvent> = _events.asSharedFlow()

    val _showLoader = MutableStateFlow(false)
    override val showLoader: StateFlow<Boolean> = _showLoader.asStateFlow()

    val _scheduleButtonAlert = MutableStateFlow<ShowScheduleButtonAlert?>(null)
    override val scheduleButtonAlert: StateFlow<ShowScheduleButtonAlert?> = _scheduleButtonAlert.asStateFlow()

    val _licenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)
    override val licenseUserMessage: StateFlow<Pair<String, String>?> = _licenseUserMessage.asStateFlow()

    val _shouldRefreshSessionsOnBack = MutableStateFlow(false)
    override val shouldRefreshSessionsOnBack: StateFlow<Boolean> = _shouldRefreshSessionsOnBack.asStateFlow()

    /**
     * These three hooks do nothing by default, so licenseUserMessage and scheduleButtonAlert keep
     * their value unless an override resets them.
     */
    override fun clearLicenseUserMessage() = Unit

    override fun clearScheduleButtonAlert() = Unit

    override fun reloadSessionDetailAfterActionFailure() = Unit

    override val bannerImageUrl: String?
        get() = ui.value.session.imageUrl?.toString() ?: (module as? SessionModule)?.bannerImageUrl

    override val showShareIcon: Boolean
        get() = ui.value.session.isShowShare == true

    override val showFavoriteIcon: Boolean
        get() = ui.value.session.isShowFavourite == true && module != null

    override val showCartIcon: Boolean
        get() = (module as? SessionModule)?.isShowBasket == true

    override val formattedDayOfWeek: String
        get() = formatDate("EEE", sessionDate())

    override val formattedMonth: String
        get() = formatDate("MMM", sessionDate())

    override val formattedDay: String
        get() = formatDate("d", sessionDate())

    override val formattedTime: String
        get() = ui.value.session.startTime

    override val accessibilityDateLabel: String
        get() {
            // The suffix is quoted so SimpleDateFormat prints it literally; for day 22 this gives,
            // for example, "Sunday 22nd June" in English.
            val formatter = SimpleDateFormat("EEEE d'$daySuffix' MMMM", java.util.Locale.getDefault())
            formatter.timeZone = tz()
            return formatter.format(sessionDate())
        }

    override val daySuffix: String
        get() {
            // If the day is not plain digits, as in locales with other numerals, no suffix is
            // added; 11, 12 and 13 fall through to "th".
            val day = formattedDay.toIntOrNull() ?: return ""
            return when (day) {
                1, 21, 31 -> "st"
                2, 22 -> "nd"
                3, 23 -> "rd"
                else -> "th"
            }
        }

    abstract override fun loadPrice(priceId: String?)

    /** Recomputes the book and basket buttons; each variant derives them its own way. */
    abstract fun updateButtonState()

    /**
     * Reads the current state on each call, so the date getters follow updates to the session.
     */
    fun sessionDate(): Date = ui.value.session.date

    // Falls back to Europe/London when the module has no time zone
    fun tz(): TimeZone = module?.timezone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getTimeZone("Europe/London")

    override fun sendDetailOpenEvent() {
        // Default no-op
    }

    fun formatDate(pattern: String, date: Date): String {
        // Creates a new formatter on each call, set to tz(), so no formatter is shared between
        // callers.
        val formatter = SimpleDateFormat(pattern, java.util.Locale.getDefault())
        formatter.timeZone = tz()
        return formatter.format(date)
    }

    /**
     * Convenience to set basket + booking states from a single call
     */
    fun applyBookAndCartState(bookable: BookableStatus, cart: CartAction) {
        // The cart button shows for ADD or REMOVE; NONE hides it and leaves an empty label.
        val isCart = cart != CartAction.NONE
        val cartLabel = when (cart) {
            CartAction.ADD -> "Add to basket"
            CartAction.REMOVE -> "Remove from basket"
            CartAction.NONE -> ""
        }

        // Any status other than NONE and FULL shows the book button, but only BOOKABLE and
        // CANCELLABLE get text; for example, BOOKABLE with ADD gives "Book now" and "Add to
        // basket".
        val canBook = bookable !in listOf(BookableStatus.NONE, BookableStatus.FULL)
        val bookLabel = when (bookable) {
            BookableStatus.BOOKABLE -> "Book now"
            BookableStatus.CANCELLABLE -> "Cancel"
            else -> ""
        }
        // A single copy sets all six fields, so collectors never see the book and cart fields out
        // of step.
        _ui.value = ui.value.copy(
            bookableStatus = bookable,
            cartAction = cart,
            showCartButton = isCart,
            cartButtonText = cartLabel,
            showBookButton = canBook,
            bookButtonText = bookLabel
        )
    }
}
