package app.home

/** Holds the home menu screen that EventDispatcher 19 refreshes and reloads. */
class HomeMenuListener(@JvmField val handler: HomeMenuHandler)
