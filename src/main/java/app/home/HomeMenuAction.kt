package app.home

/** A home menu action; [host] is the menu screen it acts on. */
class HomeMenuAction(@JvmField val host: HomeMenuHandler)
