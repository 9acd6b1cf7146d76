package app.importers.model

/** One app whose exports can be imported; its defaults are those of the always-offered "tv_time" importer. */
data class Importer(
    val id: String = "tv_time",
    val name: String = "",
    val description: String? = null,
    val iconUrl: String = "",
    val url: String = "",
    val category: String? = null,
    val isEnabled: Boolean = false,
)
