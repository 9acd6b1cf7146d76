package pro.listy.presentationcommon.model

import search.matchesTerm
import java.util.Date

/** An item as the list detail shows it. */
data class ItemUiModel(
    val id: Long,
    val title: String,
    val description: String,
    val url: String,
    val marked: Boolean,
    val pinned: Boolean,
    val creation: Date,
    val properties: Map<String, String>,
    val type: ItemTypeUiModel,
    val rating: Float = 0f,
    val releaseDate: Date? = null,
    val isSelected: Boolean = false,
    val imageUrl: String = "",
) {
    fun getAttribute(key: String): String? = properties[key]

    fun attribute(key: String): String? = properties[key]

    /** A list attribute (stored joined with ", "), such as a recipe's INGREDIENTS or STEPS; empty when missing. */
    fun attributes(key: String): List<String> = properties[key]?.split(", ")?.filter { it.isNotBlank() }.orEmpty()

    /** True when the title or the description contains the term, ignoring case. */
    fun matches(term: String): Boolean = matchesTerm(term, title, description)
}
