package graphql

/** A club of an app installation as the installation mutations send it: its [id] only. */
class ClubInput(@JvmField val id: String)
