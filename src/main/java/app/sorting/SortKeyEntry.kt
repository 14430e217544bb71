package app.sorting

/**
 * An entry that app.clicks.MultiComparator orders by sortKey in its default branch (larger keys
 * first). No caller shows the key's type; Int is assumed.
 */
interface SortKeyEntry {
    val sortKey: Int
}
