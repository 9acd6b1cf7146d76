package app.tabs

/** One tab of the item detail: its title and its rows. */
data class TabItem(val title: String, val content: List<String>)
