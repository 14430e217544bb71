package app.bridge

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper

// Factory that places databases in the no-backup directory and allows data loss on recovery
class SqliteOpenHelperFactory(val context: Context) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Only the name and callback are taken from the incoming configuration; no-backup
        // placement and data loss on recovery are always forced on.
        val configBuilder = SupportSQLiteOpenHelper.Configuration.builder(context)
        configBuilder.name(configuration.name)
            .callback(configuration.callback)
            .noBackupDirectory(true)
            .allowDataLossOnRecovery(true)

        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(configBuilder.build())
    }
}
