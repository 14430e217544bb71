package p

/**
 * Told when the schedule list's search field is closed (LogoutTask: the list drops its search and
 * publishes the empty query).
 */
fun interface n2_2 {
    fun d()
}
