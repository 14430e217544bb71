package com.albelix.views

/** An AlertDialogView button listener whose tap closes the dialog it belongs to. */
interface DialogDismissListener : AlertButtonListener {
    fun dismissDialog()

    override fun onClick() = dismissDialog()
}
