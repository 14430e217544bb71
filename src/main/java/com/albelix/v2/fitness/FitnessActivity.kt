package com.albelix.v2.fitness

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import users.UserRepository
import app.fitness.navigation.FitnessMainScreen
import app.host.ParcelHelper
import com.albelix.module.AchievementsModule
import com.albelix.module.FitnessModule
import com.albelix.utils.BaseActivity
import theme.AppTheme

/**
 * The FITNESS module (extra Module_PARCEL_KEY) with the club's ACHIEVEMENTS module (extra
 * AchievementsModule_PARCEL_KEY): the fitness screen of the signed-in member on the module's
 * video library.
 */
class FitnessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val module = getModule() as FitnessModule
        val achievementsModule: AchievementsModule =
            ParcelHelper.unwrap(intent.getParcelableExtra<Parcelable>("AchievementsModule_PARCEL_KEY"))
        val userId = UserRepository.getFirstExternalUserForCurrentAccount()?.memberId.orEmpty()
        setContent { AppTheme { FitnessMainScreen(userId, module.bradaLorId.orEmpty(), achievementsModule) } }
    }
}
