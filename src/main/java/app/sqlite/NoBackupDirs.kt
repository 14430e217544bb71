/*
 * Static access to the context's no-backup files directory for Java callers.
 */
package app.sqlite

import android.content.Context

import java.io.File

object NoBackupDirs {
    @JvmStatic
    fun getNoBackupFilesDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
