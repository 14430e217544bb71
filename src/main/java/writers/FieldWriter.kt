package writers

/** Receives the named fields of one input object as it is marshalled. */
interface FieldWriter {
    fun putBoolean(key: String?, value: Boolean?)

    fun putInteger(value: Int?, key: String?)

    fun putString(key: String?, value: String?)

    fun putNestedObject(key: String?, objectWriter: ObjectMarshaller?)

    fun putArray(key: String?, arrayWriter: ListMarshaller?)
}
