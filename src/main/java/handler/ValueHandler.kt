package handler

/** Handles one value and returns its result. */
fun interface ValueHandler {
    fun handle(value: Any?): Any?

    companion object {
        @JvmStatic
        fun handle(handler: ValueHandler, value: Any?): Any? = handler.handle(value)
    }
}
