package app.api

/** Hears of a loaded list. */
interface ListListener {
    fun onList(list: List<Any?>)
}
