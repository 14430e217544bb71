package tabs

import com.google.android.material.tabs.TabLayout

/** The tab-selection switch (app.clicks.TabSelectionHandler) names material's TabLayout.Tab this way. */
typealias TabItem = TabLayout.Tab
