package app.search

/** Receives the text a search field submits. */
interface SearchQueryListener {
    fun setSearchQuery(query: String)
}
