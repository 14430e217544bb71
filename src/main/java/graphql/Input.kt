package graphql

/**
 * An optional GraphQL input value: [defined] tells whether the field is sent at all, [value] is
 * what is sent. The marshallers read them under their short names [a] and [d].
 */
class Input<T>(@JvmField val value: T?, @JvmField val defined: Boolean) {
    val a: Boolean get() = defined
    val d: T? get() = value

    companion object {
        @JvmStatic
        fun <T> optional(value: T?): Input<T> = Input(value, value != null)

        @JvmStatic
        fun <T> absent(): Input<T> = Input(null, false)
    }
}
