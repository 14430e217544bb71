package androidx.compose.animation.core

/**
 * A location fix as the location callbacks hand it to CallbackDispatcher.onLocationReceived:
 * built as (latitude, longitude); [b] holds the latitude and [a] the longitude.
 */
class r0_2(@JvmField val b: Double, @JvmField val a: Double)
