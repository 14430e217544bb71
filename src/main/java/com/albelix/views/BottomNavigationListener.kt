package com.albelix.views

/** Told which tab of a bottom navigation bar the user picked, by its index. */
interface BottomNavigationListener {
    fun selectTab(i: Int)
}
