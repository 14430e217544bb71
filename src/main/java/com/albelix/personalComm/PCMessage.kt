package com.albelix.personalComm

import android.os.Parcel
import android.os.Parcelable
import api.ApiMessage
import java.util.Date

/**
 * One message of a personal-communication conversation. [messageParts] is the message body as a
 * JSON array of parts (Title, Text, Image, Button, ...). [receivedTime] and [readTime] are when
 * this device received and showed the message; [syncReceivedTime] and [syncReadTime] say whether
 * each has been reported to the server. Listed messages are matched by id through [MessageMatcher].
 * It travels in an intent (ParcelHelper, key "PCMessage_PARCEL_KEY") to InAppMessageActivity.
 */
class PCMessage(@JvmField var id: String) : Parcelable {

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

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        for (text in arrayOf(conversationId, messageParts, campaignIdString, extCampaignIdString, extMessageIdString)) {
            parcel.writeString(text)
        }
        for (time in arrayOf(createdTime, receivedTime, readTime)) {
            parcel.writeLong(time?.time ?: -1L)
        }
        parcel.writeInt((if (syncReceivedTime) 1 else 0) or (if (syncReadTime) 2 else 0))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PCMessage> {
            override fun createFromParcel(parcel: Parcel): PCMessage = PCMessage(parcel.readString()!!).apply {
                conversationId = parcel.readString()
                messageParts = parcel.readString()
                campaignIdString = parcel.readString()
                extCampaignIdString = parcel.readString()
                extMessageIdString = parcel.readString()
                createdTime = parcel.readLong().takeIf { it >= 0 }?.let(::Date)
                receivedTime = parcel.readLong().takeIf { it >= 0 }?.let(::Date)
                readTime = parcel.readLong().takeIf { it >= 0 }?.let(::Date)
                val synced = parcel.readInt()
                syncReceivedTime = synced and 1 != 0
                syncReadTime = synced and 2 != 0
            }

            override fun newArray(size: Int): Array<PCMessage?> = arrayOfNulls(size)
        }
    }
}
