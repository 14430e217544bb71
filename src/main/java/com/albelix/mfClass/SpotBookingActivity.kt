/*
 * Shows a Compose spot-booking screen built from a JSON spot payload in the launching intent, and
 * hands the chosen spot back to the caller as JSON when the user submits. The page title comes
 * from the same payload, and the raw string is then passed to the view model.
 */
package com.albelix.mfClass

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.google.gson.Gson
import com.albelix.mfClass.spotbooking.SpotBookingViewModel
import com.albelix.mfClass.spotbooking.SpotData
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity

class SpotBookingActivity : BaseActivity() {

    companion object {
        /**
         * Result key: on submit, the selected spot is serialized by Gson and stored under this key
         * with RESULT_OK.
         */
        const val EXTRA_SELECTED_SPOT = "selectedSpot"
        const val EXTRA_SPOT_DATA = "spotData"
    }

    /**
     * viewModels() scopes the instance to this activity, so its state survives configuration
     * changes.
     */
    val viewModel: SpotBookingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val spotDataJson = intent.getStringExtra(EXTRA_SPOT_DATA)
        var pageTitle = getString(R.string.mf_spot_book_title)
        // Prefer the title carried in the spot data; keep the default when it is missing or unparsable
        if (!spotDataJson.isNullOrBlank()) {
            try {
                pageTitle = Gson().fromJson(spotDataJson, SpotData::class.java).title ?: pageTitle
            } catch (_: Exception) {}
        }
        // The raw extra, which may be null or blank, is passed on unchanged; the view model does
        // its own parsing.
        viewModel.setSpotDataFromJson(spotDataJson)

        setContent {
            com.albelix.mfClass.spotbooking.SpotBookingScreen(
                title = pageTitle,
                viewModel = viewModel,
                onSubmitClicked = {
                    val result = Intent()
                    val json = Gson().toJson(viewModel.uiState.value.selectedSpot)
                    result.putExtra(EXTRA_SELECTED_SPOT, json)
                    setResult(RESULT_OK, result)
                    finish()
                },
                onBackClicked = { finish() }
            )
        }
    }
}
