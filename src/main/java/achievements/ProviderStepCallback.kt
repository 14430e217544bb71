/*
 * Runs ProfileViewModel's two provider steps, chosen by type: 0 for the gs token request, and any
 * other value for the module settings request. On success a step stores its result and re-enters
 * authenticate, unless the gs token is empty. On failure both steps mark auth done.
 */
package achievements

import app.club.AppSession
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import app.events.ProviderEventSource

/**
 * type 0: handles the gs provider token response. type 1: handles the module loaded by
 * provider id.
 */
class ProviderStepCallback(
    private val viewModel: ProfileViewModel,
    private val type: Int,
) : RequestContext {

    override fun onSuccess(request: BaseRequest, response: Any) {
        when (type) {
            0 -> {
                // The token is read from the request object itself, not from response.
                val providerEventSource = request as ProviderEventSource
                viewModel.token = providerEventSource.token
                if (viewModel.token.isEmpty()) {
                    viewModel.onAuthLoaded()
                    return
                }
                viewModel.authenticate(AppSession.get().currentProfile!!)
            }
            else -> {
                viewModel.module = response as Module
                // With module set, authenticate skips the settings fetch and moves on to the
                // provider login.
                AppSession.get().currentProfile?.let { viewModel.authenticate(it) }
            }
        }
    }

    override fun onFailure(request: BaseRequest, error: ApiException) {
        when (type) {
            0 -> {
                viewModel.logRequestFailure(AnalyticsEvent.GS_TOKEN_FAILURE, request, error)
                viewModel.onAuthLoaded()
            }
            else -> {
                // Never surfaces an error.
                viewModel.onAuthLoaded()
            }
        }
    }
}
