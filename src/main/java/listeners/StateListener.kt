package listeners

/** Told a source's level and state whenever they change. */
interface StateListener {
    fun onLevelChanged(level: Int)

    fun onStateChanged(state: Int)
}
