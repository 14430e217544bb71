package screens

import app.adapter.CallbackDispatcher
import app.network.ApiException
import app.network.BaseRequest
import account.LoginResult
import com.albelix.legend.LegendBaseActivity
import com.albelix.legend.LegendLoginActivity

/**
 * A screen's answer posted to its UI thread by adapter CallbackDispatcher; [source] is that
 * dispatcher and [kind] says what arrived: 4 a Legend screen's read failed (its error shows),
 * 6 the Legend login answered, 7 the Legend login failed.
 */
class ScreenTask(@JvmField val source: Any, @JvmField val payload: Any?, @JvmField val request: BaseRequest,
                 @JvmField val kind: Int) : Runnable {
    override fun run() {
        val target = (source as CallbackDispatcher).target
        when (kind) {
            4 -> {
                val screen = target as LegendBaseActivity
                val error = payload as ApiException?
                screen.hideProgress()
                if (error != null) {
                    screen.showErrorDialog(error.error, error.description, null)
                }
            }
            6 -> (target as LegendLoginActivity).onLoginResult(payload as LoginResult)
            else -> (target as LegendLoginActivity).onLoginError(payload as ApiException?)
        }
    }
}
