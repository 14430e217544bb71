/*
 * Receives two responses for ProfileViewModel: the categories load, via handleEvent and
 * handleResult, and the legend login, via onSuccess and onFailure. Both categories methods end by
 * marking page data loaded. The login methods either re-enter authenticate with the new token or
 * mark auth done.
 */
package achievements

import app.club.AppSession
import com.albelix.utils.AnalyticsEvent
import app.core.ApiRequest
import app.core.RequestCallbacks
import profile.MemberProfile
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import profiledata.CategoriesResponse

/** Handles the legend login response and the profile categories response. */
class CategoriesCallback(
    private val viewModel: ProfileViewModel,
) : RequestContext, RequestCallbacks {

    override fun handleEvent(request: ApiRequest, response: Any?) {
        // response.categories from CategoriesResponse
        if (response is CategoriesResponse) {
            // A response of any other type posts nothing, but it still counts as loaded below.
            viewModel._categories.postValue(response.categories)
            viewModel.profileUiSettings.postValue(response.uiSettings)
        }
        viewModel.onDataLoaded()
    }

    override fun onSuccess(request: BaseRequest, response: Any) {
        val memberResponse = response as MemberProfile
        viewModel.token = memberResponse.token ?: ""
        if (memberResponse.token.isNullOrEmpty()) {
            // Without a member token the auth side completes here instead of logging in again.
            viewModel.onAuthLoaded()
            return
        }
        // Now that token is not empty, authenticate skips the provider branches and runs the
        // member sync with it.
        viewModel.authenticate(AppSession.get().currentProfile!!)
    }

    override fun onFailure(request: BaseRequest, error: ApiException) {
        viewModel.logRequestFailure(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, request, error)
        viewModel.onAuthLoaded()
    }

    override fun handleResult(request: ApiRequest, error: ApiException?) {
        // With no error this posts null, which replaces any earlier message.
        viewModel.showError.postValue(error?.description)
        viewModel.onDataLoaded()
    }
}
