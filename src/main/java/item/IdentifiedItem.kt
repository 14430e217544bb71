package item

/** An item known by an id, which may be missing. */
interface IdentifiedItem {
    val id: String?
}
