package autocomplete

import app.repository.RecipeRepository
import kotlinx.coroutines.rx3.await
import models.Suggestion
import pro.listy.domain.model.CloudItem
import remote.ApiClient

/** Searches a title with the autocomplete recipe of its item type. */
class AutocompleteService(private val recipes: RecipeRepository) {
    suspend fun suggest(type: CloudItem, title: String, client: ApiClient): List<Suggestion> =
        client.autocomplete(recipes.findAutocomplete(type), title).await()
}
