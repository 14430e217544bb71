package com.albelix.v2.nps

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.bridge.DispatchRunnable
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import theme.AppTheme

/**
 * The NPS (net promoter score) survey screen. On start it checks, off the main thread, that there
 * is a member id and an NPS project id (DispatchRunnable kind 24); the outcome is [UiStatus].
 */
class NPSActivity : BaseActivity() {

    enum class UiStatus {
        Loading,
        ConfigurationError,
        ShowNPS,
    }

    private val status: MutableState<UiStatus> = mutableStateOf(UiStatus.Loading)

    private var npsProjectId: String = ""

    /** The member the survey answers are sent for; set once the check passed. */
    var memberId: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        npsProjectId = intent.getStringExtra(EXTRA_NPS_PROJECT_ID) ?: ""
        Thread(DispatchRunnable(this, 24), "NPS-check").start()
        setContent {
            AppTheme {
                when (status.value) {
                    UiStatus.Loading -> Text(getString(R.string.nps_loading))
                    UiStatus.ConfigurationError -> Text(getString(R.string.nps_configuration_error))
                    UiStatus.ShowNPS -> NPSScreen(
                        ::finish, {}, getString(R.string.nps_title), getString(R.string.nps_subtitle), null,
                        npsProjectId, memberId.orEmpty()
                    )
                }
            }
        }
    }

    companion object {
        const val EXTRA_NPS_PROJECT_ID = "npsProjectId"

        @JvmStatic
        fun getStatus(activity: NPSActivity): MutableState<UiStatus> = activity.status

        @JvmStatic
        fun getNpsProjectId(activity: NPSActivity): String = activity.npsProjectId

        @JvmStatic
        fun setMemberId(activity: NPSActivity, memberId: String) {
            activity.memberId = memberId
        }
    }
}
