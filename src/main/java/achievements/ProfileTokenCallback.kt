/*
 * Receives the BL login response (onSuccess, onFailure) and the member sync response (handleEvent,
 * handleResult) for ProfileViewModel. Every path ends in onAuthLoaded, except a login that returns
 * a token, which re-enters authenticate so the sync runs with that token.
 */
package achievements

import account.UserData
import app.club.AppSession
import com.albelix.utils.AnalyticsEvent
import app.core.ApiRequest
import app.core.RequestCallbacks
import profile.MemberProfile
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext

/** Handles the BL login response and the member sync response. */
class ProfileTokenCallback(
    private val viewModel: ProfileViewModel,
) : RequestContext, RequestCallbacks {

    override fun handleEvent(request: ApiRequest, response: Any?) {
        val result = response as UserData?
        if (result != null) {
            // Clearing the token after a sync lets the next authenticate run the provider login
            // again.
            viewModel.token = ""
            viewModel.userProfileResponse.postValue(result)
        }
        viewModel.onAuthLoaded()
    }

    override fun onSuccess(request: BaseRequest, response: Any) {
        val memberResponse = response as MemberProfile
        viewModel.token = memberResponse.token ?: ""
        if (memberResponse.token.isNullOrEmpty()) {
            viewModel.onAuthLoaded()
            return
        }
        viewModel.authenticate(AppSession.get().currentProfile!!)
    }

    override fun onFailure(request: BaseRequest, error: ApiException) {
        viewModel.logRequestFailure(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, request, error)
        viewModel.onAuthLoaded()
    }

    override fun handleResult(request: ApiRequest, error: ApiException?) {
        // The error is not posted: the token is dropped and the auth side ends.
        viewModel.token = ""
        viewModel.onAuthLoaded()
    }
}
