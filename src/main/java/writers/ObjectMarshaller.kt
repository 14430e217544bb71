package writers

/** Writes one input object's fields into a [FieldWriter]. */
fun interface ObjectMarshaller {
    fun marshal(writer: FieldWriter)
}
