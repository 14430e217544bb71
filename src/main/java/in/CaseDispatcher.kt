/*
 * Maps an integer selector, fixed at construction, to one of many small operations run on the
 * single argument passed to invoke. The operations include character tests, navigation destination
 * lookups, casts and conversions, favourite entity mapping, and SQL reads and deletes on a
 * database Connection. Each database case prepares one statement, steps it, and closes it in a
 * finally block, so the statement is released even when reading a column throws. The selector is
 * the only state, and it never changes.
 */
package `in`

import an.Invocable
import androidx.lifecycle.createSavedStateHandle
import androidx.room.util.getColumnIndexOrThrow
import chat.ConversationEntity
import db.Connection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import app.favourite.FavouriteModel
import navigation.Destination
import navigation.OptionsBuilder
import of.AppUserEntity
import oh.Favourite
import results.InsertResult
import state.StateModels
import viewmodel.InitializerExtras

/**
 * Runs one of several small functions, chosen by [selector].
 */
class CaseDispatcher(val selector: Int) : Invocable<Any?, Any?> {
    /**
     * The argument is cast to whatever type the chosen case expects; a mismatch throws
     * ClassCastException, except in cases 16 and 17, which use safe casts. Any selector not
     * matched by 0 to 28, negative values included, falls through to the else branch and deletes
     * from pc_message.
     */
    override fun invoke(selected: Any?): Any? {
        when (selector) {
            // True only for the colon character; any other Char gives false, and a non-Char
            // argument throws.
            0 -> return (selected as Char) == ':'
            // ASCII digits only: '0'..'9'
            1 -> return (selected as Char).let { it >= '0' && it < ':' }
            // Builds a SavedStateHandle from the initializer extras and wraps it in a HandleModel.
            2 -> return StateModels.HandleModel((selected as InitializerExtras).createSavedStateHandle())
            3 -> return (selected as Destination).id
            // Mutates the builder it is given instead of building a new one, then returns the
            // InsertResult marker.
            4 -> {
                (selected as OptionsBuilder).enabled = true
                return InsertResult
            }
            // The parent graph, but only when this destination is its start destination
            5 -> return (selected as Destination).let {
                // For a destination with id 7, a parent whose startDestinationId is 7 is returned,
                // a parent with start id 3 gives null, and a destination with no parent also gives
                // null.
                val parent = it.parent
                if (parent != null && parent.startDestinationId == it.id) it.parent else null
            }
            // Same logic as case 5.
            6 -> return (selected as Destination).let {
                val parent = it.parent
                if (parent != null && parent.startDestinationId == it.id) it.parent else null
            }
            // Throws NullPointerException when the destination has no route instead of returning
            // null.
            7 -> return (selected as Destination).route!!
            8 -> return (selected as Sequence<*>).iterator()
            9 -> return (selected as Iterable<*>).iterator()
            // Drops the index and keeps only the wrapped value.
            10 -> return (selected as IndexedValue<*>).value
            11 -> return selected == null
            // A plain cast, so a CharSequence that is not a String throws here. Cases 13 to 15
            // accept any CharSequence through toString.
            12 -> return selected as String
            13 -> return (selected as CharSequence).toString()
            14 -> return (selected as CharSequence).toString()
            15 -> return (selected as CharSequence).toString()
            // Returns null for any argument that is not a CoroutineDispatcher, including null,
            // rather than throwing.
            16 -> return selected as? CoroutineDispatcher
            17 -> return selected as? ExecutorCoroutineDispatcher
            // Ignores the argument entirely.
            18 -> return InsertResult
            // mapNotNull leaves out every entity for which fromEntity yields null, so the result
            // can be shorter than the input.
            19 -> return (selected as List<Favourite>).mapNotNull { FavouriteModel.fromEntity(it) }
            // The result is whatever fromEntity returns for one entity, null included.
            20 -> return FavouriteModel.fromEntity(selected as Favourite)
            21 -> return (selected as List<Favourite>).mapNotNull { FavouriteModel.fromEntity(it) }
            22 -> {
                // LIMIT 1 means at most one row is read, even if the table holds several users.
                val statement = (selected as Connection).prepare("SELECT * FROM app_user LIMIT 1")
                try {
                    // Every column index is resolved before any row is stepped, so a missing
                    // column throws here, before any row is read.
                    val _columnIndexOfProviderId = getColumnIndexOrThrow(statement, "providerId")
                    val _columnIndexOfMemberId = getColumnIndexOrThrow(statement, "memberId")
                    val _columnIndexOfUserName = getColumnIndexOrThrow(statement, "userName")
                    val _columnIndexOfFirstName = getColumnIndexOrThrow(statement, "firstName")
                    val _columnIndexOfLastName = getColumnIndexOrThrow(statement, "lastName")
                    val _columnIndexOfEmail = getColumnIndexOrThrow(statement, "email")
                    val _columnIndexOfAddress = getColumnIndexOrThrow(statement, "address")
                    val _columnIndexOfToken = getColumnIndexOrThrow(statement, "token")
                    val _columnIndexOfAccountId = getColumnIndexOrThrow(statement, "accountId")
                    val _columnIndexOfProviderType = getColumnIndexOrThrow(statement, "providerType")
                    val _columnIndexOfPassword = getColumnIndexOrThrow(statement, "password")
                    val _columnIndexOfAccessToken = getColumnIndexOrThrow(statement, "accessToken")
                    val _columnIndexOfRefreshToken = getColumnIndexOrThrow(statement, "refreshToken")
                    val _columnIndexOfMetaData = getColumnIndexOrThrow(statement, "metaData")
                    val _columnIndexOfMfUserId = getColumnIndexOrThrow(statement, "mfUserId")
                    val _columnIndexOfCardId = getColumnIndexOrThrow(statement, "cardId")
                    val _columnIndexOfAccessId = getColumnIndexOrThrow(statement, "accessId")
                    val _columnIndexOfLocationId = getColumnIndexOrThrow(statement, "locationId")
                    // When step finds no row, the result is null. providerId is read without a
                    // null check, while every other column becomes null when the stored value is
                    // NULL.
                    val result = if (statement.step()) AppUserEntity(statement.getText(_columnIndexOfProviderId), if (statement.isNull(_columnIndexOfMemberId)) null else statement.getText(_columnIndexOfMemberId), if (statement.isNull(_columnIndexOfUserName)) null else statement.getText(_columnIndexOfUserName), if (statement.isNull(_columnIndexOfFirstName)) null else statement.getText(_columnIndexOfFirstName), if (statement.isNull(_columnIndexOfLastName)) null else statement.getText(_columnIndexOfLastName), if (statement.isNull(_columnIndexOfEmail)) null else statement.getText(_columnIndexOfEmail), if (statement.isNull(_columnIndexOfAddress)) null else statement.getText(_columnIndexOfAddress), if (statement.isNull(_columnIndexOfToken)) null else statement.getText(_columnIndexOfToken), if (statement.isNull(_columnIndexOfAccountId)) null else statement.getText(_columnIndexOfAccountId), if (statement.isNull(_columnIndexOfProviderType)) null else statement.getText(_columnIndexOfProviderType), if (statement.isNull(_columnIndexOfPassword)) null else statement.getText(_columnIndexOfPassword), if (statement.isNull(_columnIndexOfAccessToken)) null else statement.getText(_columnIndexOfAccessToken), if (statement.isNull(_columnIndexOfRefreshToken)) null else statement.getText(_columnIndexOfRefreshToken), if (statement.isNull(_columnIndexOfMetaData)) null else statement.getText(_columnIndexOfMetaData), if (statement.isNull(_columnIndexOfMfUserId)) null else statement.getText(_columnIndexOfMfUserId), if (statement.isNull(_columnIndexOfCardId)) null else statement.getText(_columnIndexOfCardId), if (statement.isNull(_columnIndexOfAccessId)) null else statement.getText(_columnIndexOfAccessId), if (statement.isNull(_columnIndexOfLocationId)) null else statement.getText(_columnIndexOfLocationId)) else null
                    return result
                } finally {
                    // Runs on both the return path and the exception path.
                    statement.close()
                }
            }
            23 -> {
                // The comparison makes SQLite return a single row holding 0 or 1.
                val statement = (selected as Connection).prepare("SELECT COUNT(*) > 0 FROM app_user")
                try {
                    // An empty table yields 0, which gives false; one or more rows yield 1, which
                    // gives true. The step check also guards against no row at all.
                    val result = statement.step() && statement.getLong(0).toInt() != 0
                    return result
                } finally {
                    statement.close()
                }
            }
            24 -> {
                // Removes every row in app_user. The statement runs on its single step call, and
                // the returned Boolean is ignored.
                val statement = (selected as Connection).prepare("DELETE FROM app_user")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                // Returned only after the statement has been closed.
                return InsertResult
            }
            25 -> {
                // Clears all stored favourites, using the same prepare, step and close order as
                // case 24.
                val statement = (selected as Connection).prepare("DELETE FROM mf_favourite")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return InsertResult
            }
            26 -> {
                // No WHERE or ORDER BY, so every favourite is returned in whatever order SQLite
                // yields.
                val statement = (selected as Connection).prepare("SELECT * FROM mf_favourite")
                try {
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfType = getColumnIndexOrThrow(statement, "type")
                    val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfMeta1 = getColumnIndexOrThrow(statement, "meta1")
                    val _columnIndexOfMeta2 = getColumnIndexOrThrow(statement, "meta2")
                    val _columnIndexOfMeta3 = getColumnIndexOrThrow(statement, "meta3")
                    val _columnIndexOfMeta4 = getColumnIndexOrThrow(statement, "meta4")
                    // An empty table gives an empty list, not null.
                    val result = ArrayList<Favourite>()
                    while (statement.step()) {
                        // id and type are read without null checks. type is stored as an integer
                        // and narrowed with toInt, while name and meta1 to meta4 map NULL to null.
                        result.add(Favourite(statement.getText(_columnIndexOfId), statement.getLong(_columnIndexOfType).toInt(), if (statement.isNull(_columnIndexOfName)) null else statement.getText(_columnIndexOfName), if (statement.isNull(_columnIndexOfMeta1)) null else statement.getText(_columnIndexOfMeta1), if (statement.isNull(_columnIndexOfMeta2)) null else statement.getText(_columnIndexOfMeta2), if (statement.isNull(_columnIndexOfMeta3)) null else statement.getText(_columnIndexOfMeta3), if (statement.isNull(_columnIndexOfMeta4)) null else statement.getText(_columnIndexOfMeta4)))
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
            27 -> {
                // Empties the conversation table before any reload.
                val statement = (selected as Connection).prepare("DELETE FROM pc_conversation")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return InsertResult
            }
            28 -> {
                // Newest conversations come first. In SQLite, NULL sorts below every value, so
                // rows with no lastMessageAtDate end up last under DESC.
                val statement = (selected as Connection).prepare("SELECT * FROM pc_conversation ORDER BY lastMessageAtDate DESC")
                try {
                    // Fails before reading any row if any of the thirteen columns is missing.
                    val _columnIndexOfUserConversationId = getColumnIndexOrThrow(statement, "userConversationId")
                    val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val _columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(statement, "description")
                    val _columnIndexOfDisplayPictureUrl = getColumnIndexOrThrow(statement, "displayPictureUrl")
                    val _columnIndexOfUserId = getColumnIndexOrThrow(statement, "userId")
                    val _columnIndexOfConversationId = getColumnIndexOrThrow(statement, "conversationId")
                    val _columnIndexOfUnreadCount = getColumnIndexOrThrow(statement, "unreadCount")
                    val _columnIndexOfLastMessage = getColumnIndexOrThrow(statement, "lastMessage")
                    val _columnIndexOfLastMessageAt = getColumnIndexOrThrow(statement, "lastMessageAt")
                    val _columnIndexOfLastMessageAtDate = getColumnIndexOrThrow(statement, "lastMessageAtDate")
                    val _columnIndexOfNotificationStatus = getColumnIndexOrThrow(statement, "notificationStatus")
                    val _columnIndexOfIsDeleted = getColumnIndexOrThrow(statement, "isDeleted")
                    val result = ArrayList<ConversationEntity>()
                    while (statement.step()) {
                        // notificationStatus and isDeleted are stored as integers and become
                        // Booleans: 0 gives false, any nonzero value such as 2 gives true, and
                        // NULL stays null. lastMessageAtDate keeps its full Long value, while
                        // unreadCount is narrowed to Int.
                        result.add(ConversationEntity(statement.getText(_columnIndexOfUserConversationId), if (statement.isNull(_columnIndexOfId)) null else statement.getText(_columnIndexOfId), if (statement.isNull(_columnIndexOfName)) null else statement.getText(_columnIndexOfName), if (statement.isNull(_columnIndexOfDescription)) null else statement.getText(_columnIndexOfDescription), if (statement.isNull(_columnIndexOfDisplayPictureUrl)) null else statement.getText(_columnIndexOfDisplayPictureUrl), if (statement.isNull(_columnIndexOfUserId)) null else statement.getText(_columnIndexOfUserId), if (statement.isNull(_columnIndexOfConversationId)) null else statement.getText(_columnIndexOfConversationId), if (statement.isNull(_columnIndexOfUnreadCount)) null else statement.getLong(_columnIndexOfUnreadCount).toInt(), if (statement.isNull(_columnIndexOfLastMessage)) null else statement.getText(_columnIndexOfLastMessage), if (statement.isNull(_columnIndexOfLastMessageAt)) null else statement.getText(_columnIndexOfLastMessageAt), if (statement.isNull(_columnIndexOfLastMessageAtDate)) null else statement.getLong(_columnIndexOfLastMessageAtDate), (if (statement.isNull(_columnIndexOfNotificationStatus)) null else statement.getLong(_columnIndexOfNotificationStatus).toInt())?.let { it != 0 }, (if (statement.isNull(_columnIndexOfIsDeleted)) null else statement.getLong(_columnIndexOfIsDeleted).toInt())?.let { it != 0 }))
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Deletes every message row; reached for selector 29 and for any other selector
                // not listed above.
                val statement = (selected as Connection).prepare("DELETE FROM pc_message")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                // Gives callers the same completion marker as the other delete cases.
                return InsertResult
            }
        }
    }
}
