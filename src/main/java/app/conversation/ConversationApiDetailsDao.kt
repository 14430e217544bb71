/*
 * Reads and writes rows of the pc_sync_conversation_api_details table, keyed by id, through Room.
 * Each method passes its work to performSuspending: the lookup runs read-only, while insert,
 * update, deleteAll and the two counter changes run as writes in a transaction. Inserts and
 * updates go through adapters created once per instance. The lookup and counter methods prepare
 * raw SQL, bind arguments by 1-based position and close the statement in a finally block.
 */
package app.conversation

import adapter.InsertAdapter
import adapter.UpdateAdapter

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import pcsync.PCSyncConversationApiDetailsEntity

class ConversationApiDetailsDao(private val __db: RoomDatabase) : 
    ConversationDao {
  /**
   * Created once per DAO and reused by every insert call, as the update adapter below is for every
   * update.
   */
  private val __insertAdapterOfPCSyncConversationApiDetailsEntity: EntityInsertAdapter<PCSyncConversationApiDetailsEntity> = InsertAdapter(7)

  private val __updateAdapterOfPCSyncConversationApiDetailsEntity: EntityDeleteOrUpdateAdapter<PCSyncConversationApiDetailsEntity> = UpdateAdapter(10)

  public override suspend fun insert(user: PCSyncConversationApiDetailsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPCSyncConversationApiDetailsEntity.insert(_connection, user)
  }

  public override suspend fun getByUserId(userId: String): PCSyncConversationApiDetailsEntity? {
    var _result: PCSyncConversationApiDetailsEntity?
    val _sql: String = "SELECT * FROM pc_sync_conversation_api_details WHERE id = ?"
    // Read-only and outside a transaction, since only one SELECT runs.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Columns are looked up by name, so a renamed or dropped column throws here instead of
        // yielding misplaced values.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfLast: Int = getColumnIndexOrThrow(_stmt, "last")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfNumUnreadMessages: Int = getColumnIndexOrThrow(_stmt, "numUnreadMessages")
        val _columnIndexOfIsOnline: Int = getColumnIndexOrThrow(_stmt, "isOnline")
        val _columnIndexOfConversationWindowOpenedTime: Int =
            getColumnIndexOrThrow(_stmt, "conversationWindowOpenedTime")
        // Only the first row is read, and an id that matches nothing returns null.
        if (_stmt.step()) {
          // id is read with no null check, while every other column maps SQL NULL to null.
          // numUnreadMessages and isOnline come back as Long and are narrowed with toInt, but
          // conversationWindowOpenedTime stays a Long.
          _result = PCSyncConversationApiDetailsEntity(_stmt.getText(_columnIndexOfId), if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName), if (_stmt.isNull(_columnIndexOfUsername)) null else _stmt.getText(_columnIndexOfUsername), if (_stmt.isNull(_columnIndexOfLast)) null else _stmt.getText(_columnIndexOfLast), if (_stmt.isNull(_columnIndexOfAvatar)) null else _stmt.getText(_columnIndexOfAvatar), if (_stmt.isNull(_columnIndexOfNumUnreadMessages)) null else _stmt.getLong(_columnIndexOfNumUnreadMessages).toInt(), if (_stmt.isNull(_columnIndexOfIsOnline)) null else _stmt.getLong(_columnIndexOfIsOnline).toInt(), if (_stmt.isNull(_columnIndexOfConversationWindowOpenedTime)) null else _stmt.getLong(_columnIndexOfConversationWindowOpenedTime))
        } else {
          _result = null
        }
        _result
      } finally {
        // Closed in finally so the statement is released even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun update(user: PCSyncConversationApiDetailsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPCSyncConversationApiDetailsEntity.handle(_connection, user)
  }

  public override suspend fun deleteAll(): Unit {
    // No WHERE clause, so one statement clears every row.
    val _sql: String = "DELETE FROM pc_sync_conversation_api_details"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun incrementUnreadCountByOne(userId: String): Unit {
    // The addition happens inside SQL, so no separate read comes before the write. An id with no
    // row changes nothing, and a NULL count stays NULL under SQL arithmetic.
    val _sql: String =
        "UPDATE pc_sync_conversation_api_details SET numUnreadMessages = numUnreadMessages + 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun decrementUnreadCount(userId: String, count: Int): Unit {
    // Placeholders are filled in order, count first and the id second. For example,
    // numUnreadMessages 5 with count 2 ends at 3.
    val _sql: String =
        "UPDATE pc_sync_conversation_api_details SET numUnreadMessages = numUnreadMessages - ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, count.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, userId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column is read and written without type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
