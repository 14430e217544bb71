package occupancy

/**
 * The club's occupancy trend reply, as ActionResponseCallback kind 4 passes it on; its content is
 * not read there.
 */
class TrendResponse
