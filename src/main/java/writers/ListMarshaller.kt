package writers

/** Writes one array's items into a [ListWriter]. */
fun interface ListMarshaller {
    fun write(writer: ListWriter)
}
