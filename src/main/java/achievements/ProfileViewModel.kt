/*
 * Holds the profile page state and drives two independent loads. authenticate finds the external
 * user's module, logs in with the matching provider, then syncs the member; loadCategories fetches
 * categories and UI settings. The callback classes write results into the LiveData fields, set
 * token and module, and call onAuthLoaded or onDataLoaded. profileSectionLoading turns false only
 * once both flags are set, whichever comes second.
 */
package achievements

import account.UserData
import androidx.compose.runtime.q2_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.CategoriesRequest
import legend.LegendTokenRequest
import app.club.AppSession
import com.albelix.module.BLModule
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import settings.ProviderSettingsRequest
import auth.TokenRequest
import profile.MemberProfile
import app.network.ApiException
import app.network.BaseRequest
import profiledata.Category
import profiledata.UiSettings
import app.events.ProviderEventSource
import users.UserRepository
import app.sync.SyncManager

class ProfileViewModel : ViewModel() {
    var errorString: String = ""
    internal val _categories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>>
        get() = _categories
    val userProfileResponse = MutableLiveData<UserData>()
    val profileUiSettings = MutableLiveData<UiSettings?>()
    val showError = MutableLiveData<String?>()

    /**
     * Shared view state aggregated from two independent loads:
     *  - the module-settings auth chain (authenticate), and
     *  - the profile page data (loadCategories).
     * The section stays loading until BOTH complete.
     */
    private val _profileSectionLoading = MutableLiveData(true)
    val profileSectionLoading: LiveData<Boolean>
        get() = _profileSectionLoading
    /**
     * authDone and dataDone are set only by onAuthLoaded and onDataLoaded, and cleared only by a
     * full refresh.
     */
    @JvmField
    var authDone = false
    @JvmField
    var dataDone = false

    /**
     * Empty means no provider login has produced a token yet; the login callbacks set it and the
     * sync callback clears it.
     */
    var token: String = ""
    var moduleSettingsId: String? = null
    /**
     * Set by ProviderStepCallback type 1; while it is null and an external user exists,
     * authenticate fetches it first.
     */
    var module: Module? = null

    /**
     * Only records analytics and leaves the flags alone, so callers still call onAuthLoaded
     * themselves.
     */
    fun logRequestFailure(event: AnalyticsEvent, request: BaseRequest, error: ApiException) {
        val eventBuilder = EventBuilder()
        eventBuilder.setError(error)
        q2_2.u(event, eventBuilder, "eventType", "sourceId", null)
        eventBuilder.addValue(request.duration, "duration")
        q2_2.w(eventBuilder, "url", request.url)
    }

    /**
     * Re-entered from the callbacks. With no module, it fetches settings; with a module and an
     * empty token, it logs in with the provider. With a token, no external user, or an empty or
     * unmatched provider type, it falls through to the sync.
     */
    fun authenticate(profile: MemberProfile) {
        val identityProvider = UserRepository.getFirstExternalUserForCurrentAccount()

        // there is an external user but no module yet: load the module by the provider id
        if (identityProvider != null && module == null) {
            val providerEventSource = ProviderSettingsRequest(
                identityProvider.providerId ?: "",
                ProviderStepCallback(this, 1)
            )
            providerEventSource.execute()
            return
        }


        // the member logged in with a identity provider and we have module settings
        if (identityProvider != null && !identityProvider.providerType.isNullOrEmpty() && module != null && token.isEmpty()) {
            when (identityProvider.providerType) {
                "legend" -> {
                    val baseUrl = AppSession.get().baseUrl
                    val legendAuthRequest = LegendTokenRequest(baseUrl, CategoriesCallback(this))
                    identityProvider.userName?.let {
                        legendAuthRequest.addParam("username", it)
                    }
                    identityProvider.password?.let {
                        legendAuthRequest.addParam("password", it)
                    }
                    legendAuthRequest.providerId = identityProvider.providerId
                    legendAuthRequest.execute()
                    return
                }

                "ES" -> {
                    // ES needs no login call: a fixed non-empty token is stored and auth ends
                    // without running the sync.
                    token = "token"
                    onAuthLoaded()
                    return
                }

                "bl" -> {
                    // If module is not a BLModule, the base URL and apikey become empty strings
                    // and no identityProviderId is set.
                    val moduleBL = module as? BLModule
                    val baseUrl = moduleBL?.baseUrl ?: ""

                    val blRequest =
                        TokenRequest(baseUrl, ProfileTokenCallback(this), 0)
                    blRequest.userName = identityProvider.userName
                    blRequest.password = identityProvider.password
                    moduleBL?.let { blRequest.identityProviderId = it.identityProviderId }
                    blRequest.addParam(
                        "apikey",
                        moduleBL?.apiKey ?: ""
                    )
                    blRequest.execute()
                    return
                }

                "gs" -> {
                    val providerEventSource = ProviderEventSource(ProviderStepCallback(this, 0))
                    providerEventSource.providerId = identityProvider.providerId
                    providerEventSource.execute()
                    return
                }
            }
        }

        // The sync response goes to ProfileTokenCallback.handleEvent, which posts the UserData,
        // clears token and finishes auth.
        val syncManager = SyncManager(
            profile.memberId,
            1,
            ProfileTokenCallback(this)
        )
        syncManager.addParam("token", token)
        syncManager.execute()
    }

    fun loadCategories(memberId: String) {
        val categoriesRequest = CategoriesRequest(memberId, CategoriesCallback(this))

        // Both extra fields are added only once moduleSettingsId is known; otherwise the request
        // carries just the member id.
        if (moduleSettingsId != null) {
            categoriesRequest.addField("clubready", "provider")
            categoriesRequest.addField(moduleSettingsId!!, "moduleSettingsId")
        }

        categoriesRequest.execute()
    }

    /**
     * With categoriesOnly true, only categories reload; the flags and loading state stay as they
     * are.
     */
    fun refresh(categoriesOnly: Boolean) {
        val currentProfile = AppSession.get().currentProfile
        val memberId = currentProfile?.memberId
        if (!categoriesOnly) {
            authDone = false
            dataDone = false
            // Set synchronously, so a later postValue(false) from either completion call lands
            // after it.
            _profileSectionLoading.value = true
            if (currentProfile != null && memberId != null) {
                authenticate(currentProfile)
                loadCategories(memberId)
            } else {
                // No authenticated member: there is nothing to load for the profile page.
                onAuthLoaded()
                onDataLoaded()
            }
        } else if (memberId != null) {
            loadCategories(memberId)
        }
    }

    /**
     * Example: if auth finishes first, authDone is true and dataDone false, so nothing is posted;
     * this call then sees authDone and ends loading.
     */
    fun onDataLoaded() {
        dataDone = true
        if (authDone) _profileSectionLoading.postValue(false)
    }

    fun onAuthLoaded() {
        authDone = true
        if (dataDone) _profileSectionLoading.postValue(false)
    }

}
