/*
 * Binding wraps the inflated layout, and the badge image view is looked up only after
 * setContentView. Three LiveData observers drive the screen: badgeInfo sets the title and progress
 * text and starts a new image draw on every emission; showError shows a snackbar; isLoading
 * toggles the progress. The achievement id is handed to the view model only after the observers
 * are registered.
 */
package com.albelix.achievements.presentation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import achievements.AchievementViewModel
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import model.BadgeConfig

/**
 * One badge of the member (the intent's EXTRA_ACHIEVEMENT_ID, from a tap in AchievementsActivity):
 * AchievementViewModel loads it, BadgeImageLoadCoroutine draws it with its progress and shimmers
 * it, IntroAnimationCoroutine moves it up (the scene's upMotion) once.
 */
class AchievementDetailActivity : BaseActivity() {
    /** The views of activity_achievement_detail that the badge image and the intro use. */
    class Binding(@JvmField val root: View) {
        @JvmField val motionLayout: MotionLayout = root.findViewById(R.id.motionLayout)
        @JvmField val shimmerLayout: ShimmerFrameLayout = root.findViewById(R.id.shimmerLayout)
    }

    /**
     * Both are set in onCreate; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding
    lateinit var imageView: ImageView
    private val viewModel: AchievementViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(layoutInflater.inflate(R.layout.activity_achievement_detail, null))
        setContentView(binding.root)
        setupToolbar()
        imageView = findViewById(R.id.badge_image)
        val progressView = findViewById<TextView>(R.id.badge_progress)
        // A null badge skips the text but still starts the image draw, with null.
        viewModel.badgeInfo.observe(this, LiveDataFunctionObserver { badge ->
            (badge as BadgeConfig?)?.let {
                title = it.name
                progressView.text = getString(R.string.achievement_progress, it.progress, it.target)
            }
            lifecycleScope.launch { BadgeImageLoadCoroutine(badge as BadgeConfig?, this@AchievementDetailActivity).execute() }
        })
        viewModel.showError.observe(this, LiveDataFunctionObserver {
            Snackbar.make(binding.root, it.toString(), Snackbar.LENGTH_LONG).show()
        })
        viewModel.isLoading.observe(this, LiveDataFunctionObserver { if (it == true) showProgress() else hideProgress() })
        // A missing extra is passed on as an empty id rather than null.
        viewModel.setAchievementId(intent.getStringExtra(EXTRA_ACHIEVEMENT_ID) ?: "")
        // Started once per onCreate, so the intro runs again when the activity is recreated.
        lifecycleScope.launch { IntroAnimationCoroutine(this@AchievementDetailActivity).execute() }
    }

    companion object {
        const val EXTRA_ACHIEVEMENT_ID = "achievementId"
    }
}
