package com.albelix.courses

import com.albelix.info.CallbackDispatcher
import graphql.ClubInput
import graphql.DeviceInput
import writers.FieldWriter
import writers.ListMarshaller
import writers.ListWriter
import writers.ObjectMarshaller

/**
 * Writes the club parts of an app-installation input; [kind] selects the part. Kind 22 writes one
 * club ([target] is the [ClubInput]); kind 23 writes the club list of the input that [target], a
 * marshalling [CallbackDispatcher], holds, one kind-22 object per club.
 */
class CoursesCallbackHandler(@JvmField val target: Any, @JvmField val kind: Int) : ObjectMarshaller,
    ListMarshaller {

    override fun marshal(writer: FieldWriter) {
        val club = target as ClubInput
        writer.putString("id", club.id)
    }

    override fun write(writer: ListWriter) {
        val input = (target as CallbackDispatcher).delegate as DeviceInput
        for (club in input.clubs.d ?: emptyList()) {
            writer.addObject(CoursesCallbackHandler(club, 22))
        }
    }
}
