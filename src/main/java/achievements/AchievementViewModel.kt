/*
 * Keeps the achievement id and, whenever a non-empty id is set, starts an achievement badge
 * request for the signed-in member. It marks loading before the request runs. The provider is only
 * read at that moment, so setProviderForExternalProviders must be called before setAchievementId
 * for the provider to be sent.
 */
package achievements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.club.AppSession
import app.heartbeat.HeartBeatStorage
import hf.AchievementBadgeRequest

class AchievementViewModel : ViewModel() {

    var provider: String? = null
    private val _achievementId = MutableLiveData<String>()
    private val _badgeInfo = MutableLiveData<Any?>()
    val badgeInfo: LiveData<Any?> = _badgeInfo
    val showError = MutableLiveData<Any?>()
    var errorString: String = ""
    val isLoading = MutableLiveData<Boolean>()


    fun setAchievementId(achievementId: String) {
        _achievementId.value = achievementId
        if (_achievementId.value != null && (_achievementId.value as String).isNotEmpty()) {
            isLoading.postValue(true)
            // Stays null when no member is signed in, and then no request is executed.
            val achievementRequest = AppSession.r().m()?.memberId?.let {
                _achievementId.value?.let { currentAchievementId ->
                    AchievementBadgeRequest(
                        it,
                        currentAchievementId,
                        HeartBeatStorage(this@AchievementViewModel)
                    )
                }
            }
            // The mutable property is copied to a local so it can be smart-cast to non-null.
            val provider = this.provider
            if (provider != null && achievementRequest != null) {
                achievementRequest.addQueryParam(provider, "provider")
            }
            achievementRequest?.execute()

        }
    }

    fun setProviderForExternalProviders(provider: String) {
        this.provider = provider
    }
}
