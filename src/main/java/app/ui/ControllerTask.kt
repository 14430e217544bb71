package app.ui

/**
 * A screen step that shows a result state. state.current is the latest state; CallbackAdapter 7
 * applies it once the work behind it has finished, and applyResultState hands it to onState.
 */
class ControllerTask(private val onState: (Any?) -> Unit) {
    @JvmField val state = State()

    /** The latest state, replaced whenever a new one arrives. */
    class State {
        @JvmField var current: Any? = null
    }

    fun applyResultState(value: Any?) {
        onState(value)
    }
}
