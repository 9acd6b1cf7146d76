package app.mapper

import app.model.LocalRecipe
import pro.listy.network.entity.item.ItemEntityType
import pro.listy.network.entity.recipe.RecipeEntity
import java.net.URI

/**
 * RecipeEntity -> LocalRecipe. Returns null for an entity it cannot convert: Gson leaves missing
 * fields null, so an entity without uuid, title or urls, or without any usable host, is dropped.
 */
class RecipeMapper {

    fun map(entity: RecipeEntity): LocalRecipe? {
        val uuid = entity.uuid as String?
        val title = entity.title as String?
        val urls = entity.urls as List<String>?
        if (uuid.isNullOrBlank() || title == null || urls == null) return null
        val domains = urls.mapNotNull { host(it) }.distinct()
        if (domains.isEmpty()) return null
        return LocalRecipe(uuid, title, domains, (entity.type as ItemEntityType?)?.toModel(), !entity.autocompleteSteps.isNullOrEmpty(),
            entity.urlSteps.orEmpty(), entity.autocompleteSteps.orEmpty())
    }

    /** The host of a URL, or of a bare "example.org/path". */
    private fun host(url: String?): String? {
        val text = url?.trim().orEmpty()
        if (text.isEmpty()) return null
        val host = try {
            URI(text).host
        } catch (e: Exception) {
            null
        } ?: text.substringBefore('/').takeIf { "://" !in text }
        return host?.lowercase()?.takeIf { it.isNotBlank() }
    }
}
