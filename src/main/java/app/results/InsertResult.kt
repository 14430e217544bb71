package app.results

/**
 * Outcome of one subscription-store write. allDone is true only when the row was written (insert)
 * or at least one row was changed (update).
 */
data class InsertResult(val allDone: Boolean)
