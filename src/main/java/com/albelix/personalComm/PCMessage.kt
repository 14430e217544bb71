package com.albelix.personalComm

import api.ApiMessage
import java.util.Date

/**
 * One message of a personal-communication conversation. [messageParts] is the message body as a
 * JSON array of parts (Title, Text, Image, Button, ...). [receivedTime] and [readTime] are when
 * this device received and showed the message; [syncReceivedTime] and [syncReadTime] say whether
 * each has been reported to the server. Listed messages are matched by id through [MessageMatcher].
 */
class PCMessage(@JvmField var id: String) {

    @JvmField var conversationId: String? = null
    @JvmField var messageParts: String? = null
    @JvmField var createdTime: Date? = null
    @JvmField var receivedTime: Date? = null
    @JvmField var readTime: Date? = null
    @JvmField var syncReceivedTime: Boolean = false
    @JvmField var syncReadTime: Boolean = false
    @JvmField var campaignIdString: String? = null
    @JvmField var extCampaignIdString: String? = null
    @JvmField var extMessageIdString: String? = null

    /** A message the API returned, not yet received or read on this device. */
    constructor(api: ApiMessage) : this(api.id) {
        conversationId = api.conversationId
        messageParts = api.messageParts
        createdTime = api.createdTime
    }
}
