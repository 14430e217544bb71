/*
 * Converts between this mutable favourite model and the Favourite entity by copying the same seven
 * fields, in the same order, in each direction.
 */
package app.favourite

import app.entity.Favourite

data class MFFavouriteModel(
    var id: String,
    @JvmField var type: Int,
    var name: String?,
    var meta1: String?,
    var meta2: String?,
    var meta3: String?,
    var meta4: String?
) {
    /**
     * Gives an empty id, type 1 and null optional fields, for callers that need a no-argument
     * constructor.
     */
    constructor() : this("", 1, null, null, null, null, null)

    fun toEntity(): Favourite {
        return Favourite(id, type, name, meta1, meta2, meta3, meta4)
    }

    companion object {
        @JvmStatic
        fun fromEntity(entity: Favourite): MFFavouriteModel {
            return MFFavouriteModel(
                entity.id,
                entity.type,
                entity.name,
                entity.meta1,
                entity.meta2,
                entity.meta3,
                entity.meta4
            )
        }
    }
}
