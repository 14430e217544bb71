// Parts of src/main/java/app/events2/EventDispatcher.kt left out of the build: Room (SupportSQLiteQuery over RoomSQLiteQuery), Play services (DeferredLifecycleHelper delegate listener), Glide (image header stream reader) and Dagger-generated datatransport (package name factory) internals with no public API (members sql/bindTo/argCount, releaseWith, readByte/readFully/readUnsignedShort/skip, get). Kept verbatim; not compiled.
package app.events2

// imports that only these members used
import android.content.Context
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import androidx.sqlite.db.SupportSQLiteQuery
import app.deferred.PendingAction
import app.delegates.Delegate
import app.inject.InstanceFactory
import app.provide.InstanceProvider
import app.query.BoundSqlQuery
import app.sqlite.SqlStatement
import app.streams.ByteReader
import app.streams.EndOfStreamException
import java.io.InputStream
import java.util.LinkedList

// class EventDispatcher header: supertypes these members implemented
    SupportSQLiteQuery,
    ByteReader,
    InstanceFactory,

// SupportSQLiteQuery members (Room)
    override val sql: String
        get() = (target as BoundSqlQuery).getSql()

    /**
     * Binds each slot by its type code at the same position. Slot 0 is skipped because SQLite
     * positions start at 1, and codes outside 1 to 5 bind nothing.
     */
    override fun bindTo(statement: SqlStatement) {
        val sql = target as BoundSqlQuery
        val size = BoundSqlQuery.getBindingTypes(sql).size
        for (value in 1 until size) {
            // binding type codes: 1 long, 2 double, 3 string, 4 blob, 5 null
            when (BoundSqlQuery.getBindingTypes(sql)[value]) {
                5 -> statement.bindNull(value)
                3 -> {
                    val stringValue = BoundSqlQuery.getStringBindings(sql)[value]
                    // String and blob slots must hold a value, or the !! throws.
                    statement.bindString(value, stringValue!!)
                }
                1 -> statement.bindLong(value, BoundSqlQuery.getLongBindings(sql)[value])
                2 -> statement.bindDouble(value, BoundSqlQuery.getDoubleBindings(sql)[value])
                4 -> {
                    val bytes = BoundSqlQuery.getBlobBindings(sql)[value]
                    statement.bindBlob(value, bytes!!)
                }
            }
        }
    }

    override val argCount: Int
        get() = BoundSqlQuery.getBindingTypes(target as BoundSqlQuery).size - 1

// releaseWith (Play services DeferredLifecycleHelper)
    /**
     * Stores value, then runs every queued PendingAction in queue order. The queue is emptied only
     * afterwards, so each queued action runs exactly once here.
     */
    fun releaseWith(value: Delegate) {
        val state = target as DeferredLifecycleHelper<*>
        state.a = value
        (state.e_3 as LinkedList<*>).forEach { (it as PendingAction).execute() }
        (state.e_3 as LinkedList<*>).clear()
        state.d = null
    }

// readByte / readFully / readUnsignedShort / skip (Glide stream reader)
    @Throws(EndOfStreamException::class)
    override fun readByte(): Short {
        // read() gives 0 to 255, or -1 at the end. The end is reported by throwing, never returned
        // as a value.
        val result = (target as InputStream).read()
        if (result == -1) {
            throw EndOfStreamException()
        }
        return result.toShort()
    }

    @Throws(EndOfStreamException::class)
    override fun readFully(length: Int, buffer: ByteArray): Int {
        var n = 0
        var bytes = 0
        while (n < length) {
            bytes = (target as InputStream).read(buffer, n, length - n)
            if (bytes == -1) {
                break
            }
            n += bytes
        }
        // Throws only if the end came before any byte was read. A partial read returns its count
        // instead.
        if (n == 0 && bytes == -1) {
            throw EndOfStreamException()
        }
        return n
    }

    @Throws(EndOfStreamException::class)
    override fun readUnsignedShort(): Int {
        // Big-endian: the first byte is the high byte, so 0x01 then 0x02 gives 0x0102, which is
        // 258.
        val a = readByte().toInt()
        val b = readByte().toInt()
        return a shl 8 or b
    }

    /**
     * Returns the bytes actually skipped: 0 for m <= 0, and less than m only when the stream ends.
     */
    override fun skip(m: Long): Long {
        val stream = target as InputStream
        if (m <= 0) {
            return 0
        }
        var skipAmount = m
        while (skipAmount > 0) {
            var skipped = stream.skip(skipAmount)
            // skip() may return 0 without being at the end, so one byte is read to tell a stall
            // from the end while still making progress.
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    break
                }
                skipped = 1
            }
            skipAmount -= skipped
        }
        return m - skipAmount
    }

// get (Dagger datatransport package name factory)
    /**
     * Takes the package name of the Context from the provider. A null name throws instead of being
     * returned.
     */
    override fun get(): Any {
        val packageName = ((target as InstanceProvider).get() as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }
