package channel

/**
 * The answer to a channel request; AppointmentResponseCallback kind 3 hands it on to its caller
 * as it came and reads nothing from it.
 */
class ChannelResponse
