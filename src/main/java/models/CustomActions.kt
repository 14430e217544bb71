package models

/** What tapping an explore entry does: open the challenge, or the section's list, with this [id]. */
class CustomActions(val id: String? = null)
