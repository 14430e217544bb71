package imaging

/**
 * An image load waiting for its bitmap: the callback stores the [result] first and then calls
 * [complete], which hands it on.
 */
abstract class ImageTask {
    @JvmField
    var result: Any? = null

    abstract fun complete()
}
