package search

import androidx.appcompat.widget.SearchView

/**
 * A schedule search field's listener: each edit of the text arrives as [onSearchTextChanged], a
 * submitted query as [onQueryChanged]. Both leave the field's own handling in place.
 */
interface SearchQueryListener : SearchView.OnQueryTextListener {
    fun onSearchTextChanged(query: String?)

    fun onQueryChanged(query: String?)

    override fun onQueryTextChange(newText: String?): Boolean {
        onSearchTextChanged(newText)
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        onQueryChanged(query)
        return false
    }
}
