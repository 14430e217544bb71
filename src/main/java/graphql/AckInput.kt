package graphql

/**
 * The input of the acknowledge mutation: the member ([userId]) acknowledges one item ([itemId])
 * of a type; [key] (sent as content by the CallbackDispatcher marshaller) names what was
 * acknowledged.
 */
class AckInput(
    @JvmField val ackId: Input<String>,
    @JvmField val itemType: Input<String>,
    @JvmField val itemId: String?,
    @JvmField val key: String?,
    @JvmField val userId: String?,
    @JvmField val locale: Input<String>,
) {
    val content: String? get() = key
}
