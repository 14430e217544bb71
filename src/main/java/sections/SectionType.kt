package sections

/** The kinds of explore sections; only banner sliders and activity grids have a widget. */
enum class SectionType {
    BANNER_SLIDER,
    ACTIVITY_GRID,
    IMAGE_INFO,
    IMAGE_LEFT,
    UNKNOWN;

    companion object {
        /** The section type the server names, UNKNOWN for a missing or unknown one. */
        fun fromServerValue(value: String?): SectionType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
