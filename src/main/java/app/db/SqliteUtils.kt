/*
 * Runs one SQL statement by preparing it and stepping it once, and throws an SQLException built
 * from an error code and an optional message.
 */
package app.db

import android.database.SQLException
import androidx.sqlite.SQLiteConnection

fun SQLiteConnection.execSQL(sql: String) {
    prepare(sql).use { it.step() }
}

fun throwSQLiteException(errorCode: Int, message: String?): Nothing {
    throw SQLException(buildString {
        append("Error code: $errorCode")
        if (message != null) {
            append(", message: $message")
        }
    })
}
