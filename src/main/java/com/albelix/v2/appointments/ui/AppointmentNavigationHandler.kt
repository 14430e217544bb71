/*
 * Implements one function-typed navigation callback whose constructor integer decides what the
 * argument is and where it leads. Kinds 0 to 7 cast the argument to a slot, type, email, profile
 * list, booking card or challenge id. They then serialize or URL-encode it into a route string and
 * navigate. Any other kind treats the argument as a NavOptionsBuilder and configures it instead of
 * navigating. Callers must pass the argument class that matches the kind, because each branch
 * casts with as and throws ClassCastException when the argument is not of the expected class.
 */
package com.albelix.v2.appointments.ui

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.google.gson.Gson
import gk.ProfileJsonCodec
import bookings.BookingCardModel
import bookings.BookingType
import app.appointment.AppointmentDetailNavArgs
import app.appointment.AppointmentSlotItem
import app.appointment.AppointmentTypeItem
import xj.ChallengeRoute
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class AppointmentNavigationHandler(
    private val navigator: NavHostController,
    private val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(argValue: Any?) {
        when (kind) {
            0 -> {
                // Null slot fields become empty strings before the args are serialized with Gson.
                val slot = argValue as AppointmentSlotItem
                val navArgs = AppointmentDetailNavArgs(
                    serviceId = slot.id ?: "",
                    startTime = slot.startTime ?: "",
                    endTime = slot.endTime ?: "",
                    appointmentId = slot.id ?: ""
                )
                val json = Gson().toJson(navArgs)
                // URL-encoding the JSON keeps characters such as slashes and braces from breaking
                // the route path. The receiving destination must decode it.
                navigator.navigate("appointment_detail/${URLEncoder.encode(json, "UTF-8")}")
            }
            1 -> {
                val item = argValue as AppointmentTypeItem
                navigator.navigate("appointment_slots/${URLEncoder.encode(Gson().toJson(item), "UTF-8")}")
            }
            2 -> {
                val email = argValue as String
                // The literal placeholder is swapped for the encoded email, so an address
                // containing @ or + still fits in one path segment.
                navigator.navigate("otp_verification/{email}".replace("{email}", URLEncoder.encode(email, "UTF-8")))
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val profiles = argValue as List<ProfileJsonCodec>
                // Nothing happens for zero or one profile. Only two or more open the selection
                // screen.
                if (profiles.size > 1) {
                    val json = ProfileJsonCodec.toJsonArray(profiles).toString()
                    navigator.navigate("profile_selection/{profilesJson}".replace("{profilesJson}", URLEncoder.encode(json, "UTF-8")))
                }
            }
            4 -> {
                val card = argValue as BookingCardModel
                // Appointment bookings go to the appointment detail route with JSON args. Every
                // other booking type opens sessionDetail by its encoded session event id, with
                // hideToolbarCartIcon set to false.
                when (card.bookingType) {
                    BookingType.APPOINTMENT -> {
                        val navArgs = AppointmentDetailNavArgs(
                            serviceId = card.id,
                            startTime = card.appointmentStartTime,
                            endTime = card.appointmentEndTime,
                            appointmentId = card.sessionEventId,
                        )
                        val json = Gson().toJson(navArgs)
                        navigator.navigate("appointment_detail/${URLEncoder.encode(json, StandardCharsets.UTF_8.toString())}")
                    }
                    else -> navigator.navigate("sessionDetail/${URLEncoder.encode(card.sessionEventId, StandardCharsets.UTF_8.toString())}?hideToolbarCartIcon=false")
                }
            }
            5 -> {
                val card = argValue as BookingCardModel
                navigator.navigate("sessionDetail/${URLEncoder.encode(card.sessionEventId, StandardCharsets.UTF_8.toString())}?hideToolbarCartIcon=false")
            }
            6 -> {
                val challengeId = argValue as String
                navigator.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(challengeId))
            }
            7 -> {
                val id = argValue as String
                navigator.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(id))
            }
            else -> {
                // Used as a navigate options block. It pops everything up to and including the
                // graph's start destination and enables launchSingleTop, so the next destination
                // becomes the only entry on the back stack.
                val builder = argValue as NavOptionsBuilder
                builder.popUpTo(navigator.graph.findStartDestination().id) {
                    inclusive = true
                }
                builder.launchSingleTop = true
            }
        }
    }
}
