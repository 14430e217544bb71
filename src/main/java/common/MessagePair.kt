package common

/** Two values passed on together. */
interface MessagePair<A, B> {
    fun first(): A

    fun second(): B
}
