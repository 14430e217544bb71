package app.sqlite

import androidx.sqlite.db.SupportSQLiteProgram

/** The statement that SimpleSqlQuery and SqlArgsBinder bind arguments to: androidx.sqlite's program. */
typealias SqlStatement = SupportSQLiteProgram
