package androidx.compose.foundation.gestures

class i3_2(
    private val value: Long,
    private val consumed: kotlin.jvm.internal.t0_2
) : suspend (Any?) -> Any? {
    /**
     * Never returns normally; null goes to Failures.forValue, anything else throws
     * ClassCastException.
     */
    override suspend fun invoke(p1: Any?): Any? {
        // The argument type has no instances, so anything non-null fails the cast
        if (p1 != null) {
            throw ClassCastException()
        }
        throw unnamed.Failures.forValue(p1)
    }
}
