package app.consumers

/** Takes one value handed over by a producer. */
interface Consumer<T> {
    fun consume(value: T)
}
