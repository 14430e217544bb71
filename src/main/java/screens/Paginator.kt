package screens

/** The page a paged list asks for next, and whether a page is being read or the last one came. */
class Paginator {
    @JvmField
    var page = 1

    @JvmField
    var isLoading = false

    @JvmField
    var isLastPage = false

    /** Starts the list again at page 1; [loading] says page 1 is already being read. */
    fun reset(loading: Boolean) {
        page = 1
        isLastPage = false
        isLoading = loading
    }
}
