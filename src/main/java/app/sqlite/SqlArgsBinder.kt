/*
 * Binds each argument to a statement by its runtime type, at 1-based positions.
 */
package app.sqlite

class SqlArgsBinder {
    fun bind(statement: SqlStatement, bindArgs: Array<out Any?>?) {
        if (bindArgs == null) {
            return
        }
        // index is raised before each bind, so the first argument goes to position 1.
        var index = 0
        // Any unlisted type, such as a Char, throws IllegalArgumentException, and arguments before
        // it stay bound.
        bindArgs.forEach { arg ->
            index++
            when {
                arg == null -> statement.bindNull(index)
                arg is ByteArray -> statement.bindBlob(index, arg)
                // Float widens to double; Int, Short and Byte widen to long; Boolean becomes 1 or
                // 0, so arrayOf(true, 2.5f) binds 1L at 1 and 2.5 at 2.
                arg is Float -> statement.bindDouble(index, arg.toDouble())
                arg is Double -> statement.bindDouble(index, arg)
                arg is Long -> statement.bindLong(index, arg)
                arg is Int -> statement.bindLong(index, arg.toLong())
                arg is Short -> statement.bindLong(index, arg.toLong())
                arg is Byte -> statement.bindLong(index, arg.toLong())
                arg is String -> statement.bindString(index, arg)
                arg is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException("Cannot bind $arg at index $index " + "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
            }
        }
    }
}
