package graphql

/**
 * The schema's item type of a reaction (ReactionInput, sent by UpdateReactionCountMutation from
 * ClickActionListener 5): what kind of item the member reacted to. A name the schema does not
 * know reads as UNKNOWN, as AppSync's generated enums do.
 */
enum class GraphQLInputType {
    VIDEO,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun fromName(name: String?): GraphQLInputType =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
