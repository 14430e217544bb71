package androidx.compose.foundation.gestures

class i5_2(
    private val pressScope: y2
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The coroutine scope argument is ignored; only e() runs.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        pressScope.e()
    }
}
