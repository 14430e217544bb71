package androidx.compose.foundation.gestures

class i4_2(
    private val node: k4_2,
    private val x: Float,
    private val y: Float
) : suspend (kotlinx.coroutines.q0_2) -> Unit {
    /**
     * E.g. x 1.0 and y 2.0 pack to 0x3F800000_40000000.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.q0_2) {
        // x and y packed into one long: x in the high 32 bits, y in the low 32 bits
        z3_2.b(k4_2.t0(node), (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
    }
}
