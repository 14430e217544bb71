package profileitems

/** One entry of the preferences list: its kind, its label and, for WEB_VIEW, the page it opens. */
data class ProfileItem(
    val type: ProfileItemType,
    val name: String,
    val webViewUrl: String? = null,
)
