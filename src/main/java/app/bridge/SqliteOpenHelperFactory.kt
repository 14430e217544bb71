package app.bridge

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.b_2

// Factory that places databases in the no-backup directory and allows data loss on recovery
class SqliteOpenHelperFactory(val context: Context) : b_2 {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Only the name and callback are taken from the incoming configuration; no-backup
        // placement and data loss on recovery are always forced on.
        val configBuilder = SupportSQLiteOpenHelper.Configuration.builder(context)
        configBuilder.name(configuration.name)
            .callback(configuration.callback)
            .noBackupDirectory(true)
            .allowDataLossOnRecovery(true)

        return v4.j_2().create(configBuilder.build())
    }
}
