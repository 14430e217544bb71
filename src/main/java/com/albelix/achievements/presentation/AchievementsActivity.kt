package com.albelix.achievements.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.clicks.TabSelectionHandler
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import com.google.android.material.tabs.TabLayout
import model.Achievement
import model.AchievementListItem
import model.AchievementsState
import account.UserData
import achievements.AchievementsViewModel

/**
 * The member's achievements in a two-column grid: each achievement's header, then its badges
 * (AchievementsActivityCallback 0 rebuilds achievementsList from the loaded achievements). The
 * tabs pick a category by their tag (TabSelectionHandler 2); only that achievement's header and
 * badges show, or all of them while no category is picked. The achievements module comes in the
 * intent (Module_PARCEL_KEY); without it the screen closes. The achievements come from
 * AchievementsViewModel (a swipe loads them again); a badge opens AchievementDetailActivity.
 */
class AchievementsActivity : BaseActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var tabs: TabLayout
    @JvmField val adapter = AchievementsAdapter()
    @JvmField var achievementsList: ArrayList<Any> = ArrayList()
    /** The picked tab's tag; null shows every achievement. */
    @JvmField var selectedCategory: Any? = null
    /** While set, user data updates are ignored (AchievementsActivityCallback 3). */
    @JvmField var skipUserData = false
    /** The signed-in member's data, as last observed. */
    @JvmField var userData: UserData? = null
    private val viewModel: AchievementsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (module == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_achievements)
        setupToolbar()
        title = module.name
        recyclerView = findViewById(R.id.recycler_view)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        tabs = findViewById(R.id.tabs)
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = AchievementSpanSizeLookup(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        setSwipeColors(swipeRefreshLayout)
        tabs.addOnTabSelectedListener(TabSelectionHandler(this, 2))
        swipeRefreshLayout.setOnRefreshListener { viewModel.loadAchievements(module.id) }
        viewModel.state.observe(this, LiveDataFunctionObserver(AchievementsActivityCallback(this, 1)))
        viewModel.loadAchievements(module.id)
    }

    /** One tab for all achievements (tag null), then one per achievement, tagged with its title. */
    private fun showCategoryTabs(achievements: List<Achievement>) {
        tabs.removeAllTabs()
        tabs.addTab(tabs.newTab().setText(R.string.achievements_all))
        achievements.forEach { tabs.addTab(tabs.newTab().setText(it.title).setTag(it.title)) }
    }

    /** Every row: the headers and badges of all achievements. */
    fun categories(): List<Any> = achievementsList

    /** The rows of the picked category: its header and the badges up to the next header. */
    fun visibleCategories(): List<Any> {
        if (selectedCategory == null) {
            return achievementsList
        }
        val visible = ArrayList<Any>()
        var inCategory = false
        for (item in achievementsList) {
            if (item is AchievementListItem && item.isHeader) {
                inCategory = item.title == selectedCategory
            }
            if (inCategory) {
                visible.add(item)
            }
        }
        return visible
    }

    /** Shows or hides the page progress. */
    fun updateLoading(loading: Boolean) {
        if (loading) showProgress() else hideProgress()
    }

    /** Keeps the member's data observed for this screen. */
    fun onUserData(userData: UserData?) {
        this.userData = userData
    }

    /**
     * Applies a whole state: the loading flag, then the achievements (rebuilding the list as
     * AchievementsActivityCallback 0 does) and the error message (as its branch 2 does).
     */
    fun handleUpdate(state: AchievementsState) {
        updateLoading(state.isLoading)
        state.achievements?.let {
            AchievementsActivityCallback(this, 0).invoke(it)
            showCategoryTabs(it)
        }
        state.errorMessage?.let { AchievementsActivityCallback(this, 2).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun updateSelectedCategory(activity: AchievementsActivity, category: Any?) {
            activity.selectedCategory = category
        }
    }
}
