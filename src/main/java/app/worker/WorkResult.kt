package app.worker

/** What a Worker's run produced: the value on success, else the error it failed with. */
class WorkResult(@JvmField val value: Any?, @JvmField val error: Throwable?) {
    val isSuccess: Boolean
        get() = error == null
}
