package app.tasks

import com.albelix.IAP.IapWebviewController

/** Holds the in-app purchase screen whose network error UiTaskRunnable 0 shows. */
interface IapHost {
    val controller: IapWebviewController
}
