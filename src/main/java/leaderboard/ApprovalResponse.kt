package leaderboard

/**
 * The answer to a leaderboard request; AppointmentResponseCallback kind 2 hands it on to its
 * caller as it came and reads nothing from it.
 */
class ApprovalResponse
