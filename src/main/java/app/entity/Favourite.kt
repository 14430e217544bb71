package app.entity

import androidx.room.Entity

/**
 * One MF favourite as Room stores it in "mf_favourite" (MFFavouriteModel's stored form). An entry
 * is found and deleted by id and type together, so the two form the key; name and meta1..meta4
 * are free fields (meta2 holds the saved filters, meta4 the kind, e.g. "Activity").
 */
@Entity(tableName = "mf_favourite", primaryKeys = ["id", "type"])
data class Favourite(
    val id: String,
    val type: Int,
    val name: String?,
    val meta1: String?,
    val meta2: String?,
    val meta3: String?,
    val meta4: String?
)
