package auth

/** Holds the sign-on token that DispatchRunnable kind 27 invalidates and refreshes. */
class TokenHolder(val token: SignOnToken)

/** A sign-on token; refresh() fetches a new one after [valid] was cleared. */
interface SignOnToken {
    var valid: Boolean

    fun refresh()
}
