package tabs

import com.google.android.material.tabs.TabLayout

/**
 * The tab-selection switch (app.clicks.TabSelectionHandler) names material's
 * TabLayout.OnTabSelectedListener this way.
 */
typealias TabSelectionListener = TabLayout.OnTabSelectedListener
