package inapp

/**
 * One part of a message (an element of PCMessage.messageParts), as Gson reads it; a field the part
 * does not carry stays null. [type] says which of the others it uses: Title (title), Text (text),
 * Status (value: "success" or else a warning), Image (thumb, width, height), Button (label, scale,
 * bgColor, textColor), Badge (icon), General (bgColor of the whole card, effect: a Lottie asset's
 * name); Title and Text take alignment and textColor too.
 */
class MessagePart {
    var type: String? = null
    var title: String? = null
    var text: String? = null
    var alignment: String? = null
    var textColor: String? = null
    var value: String? = null
    var thumb: String? = null
    var width: Double? = null
    var height: Double? = null
    var label: String? = null
    var scale: String? = null
    var bgColor: String? = null
    var icon: String? = null
    var effect: String? = null
}
