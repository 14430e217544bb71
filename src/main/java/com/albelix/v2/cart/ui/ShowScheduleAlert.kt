package com.albelix.v2.cart.ui

import android.app.Activity
import androidx.compose.runtime.State
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.cart.actions.ShowScheduleButtonAlert as ScheduleButtonAlert
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.views.AlertDialogView as CustomAlertDialog

/**
 * When the VM flags a pending schedule button alert, shows the
 * Yes/Cancel alert for it.
 */
internal fun showScheduleAlert(
    activity: Activity?,
    scheduleButtonAlert: State<ScheduleButtonAlert?>,
    vm: CartViewModel,
) {
    // Nothing happens while no alert is pending. While the value stays non-null, every call shows
    // a new dialog.
    val alert = scheduleButtonAlert.value ?: return
    activity?.let {
        if (!it.isFinishing) {
            // A finishing activity gets no dialog. Each button closes the dialog; Yes proceeds with
            // the scheduled payment and Cancel drops the alert and reloads the cart.
            CustomAlertDialog(it).apply {
                setTitleText(alert.title)
                setMessageText(alert.message)
                setIconResource(R.drawable.ic_touch_app_black_18dp)
                setIconColor(R.color.subtext_grey)
                addButton(it.getString(R.string.mf_cancel_button_areyousure_yes), R.color.android_book_yes_color) { dismiss(); vm.confirmScheduleButton() }
                addButton(it.getString(R.string.mf_cancel_button_areyousure_cancel), R.color.pdlg_color_gray) { dismiss(); vm.dismissScheduleAlertAndReload() }
                show()
            }
        }
    }
}
