package com.albelix.views

/** Told when a button of an AlertDialogView is tapped; the listener dismisses the dialog itself. */
fun interface AlertButtonListener {
    fun onClick()
}
