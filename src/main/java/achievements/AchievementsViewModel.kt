package achievements

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.club.AppSession
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.network.ApiException
import hf.AchievementsRequest
import model.Achievement
import model.AchievementsState

/**
 * The achievements screen's data: each load posts a loading state, then the member's achievements
 * or the error's message (AchievementsActivity observes state with AchievementsActivityCallback 1).
 */
class AchievementsViewModel : ViewModel(), RequestCallbacks {
    val state = MutableLiveData<AchievementsState>()

    /** Loads the signed-in member's achievements; without a member id no request is sent. */
    fun loadAchievements(moduleId: Int?) {
        val memberId = AppSession.r().m()?.memberId ?: return
        state.value = AchievementsState(true, null, null)
        AchievementsRequest(memberId, moduleId, this).execute()
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleEvent(apiRequest: ApiRequest, o: Any?) {
        state.value = AchievementsState(false, (o as List<Achievement>?) ?: emptyList(), null)
    }

    override fun handleResult(apiRequest: ApiRequest, apiException: ApiException) {
        state.value = AchievementsState(false, null, apiException.description)
    }
}
