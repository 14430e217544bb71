package writers

/** Receives the items of one array field as it is marshalled, in write order. */
interface ListWriter {
    fun addObject(objectWriter: ObjectMarshaller)
}
