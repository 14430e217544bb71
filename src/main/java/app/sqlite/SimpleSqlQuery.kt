/*
 * Pairs a SQL string with optional bind arguments as a SupportSQLiteQuery; binding goes through
 * one shared SqlArgsBinder in the companion, and a null array means zero arguments and nothing
 * bound.
 */
package app.sqlite

import androidx.sqlite.db.SupportSQLiteQuery

class SimpleSqlQuery(
    private val query: String,
    private val bindArgs: Array<out Any?>?,
) : SupportSQLiteQuery {
    companion object {
        private val binder = SqlArgsBinder()

        @JvmStatic
        fun bind(statement: SqlStatement, bindArgs: Array<out Any?>?) {
            binder.bind(statement, bindArgs)
        }
    }

    constructor(query: String) : this(query, null)

    override val sql: String = query

    override fun bindTo(statement: SqlStatement) {
        SimpleSqlQuery.bind(statement, bindArgs)
    }

    override val argCount: Int
        get() = bindArgs?.size ?: 0
}
