package api

/**
 * One message of a conversation as the messaging API returns it; the message list turns each into
 * a PCMessage. [messageParts] is the body as a JSON array of parts.
 */
class ApiMessage(
    @JvmField val id: String,
    @JvmField val conversationId: String?,
    @JvmField val messageParts: String?,
    @JvmField val createdTime: java.util.Date?,
)
