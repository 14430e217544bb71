/*
 * Runs pressScope.e() when invoked, ignoring the coroutine argument.
 */
package androidx.compose.foundation.gestures

class i5_2(
    private val pressScope: y2
) : suspend (kotlinx.coroutines.q0_2) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.q0_2) {
        pressScope.e()
    }
}
