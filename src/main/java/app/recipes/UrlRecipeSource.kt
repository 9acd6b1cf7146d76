package app.recipes

import app.model.LocalRecipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter

/**
 * Emits the catalogue once it is filled, so a URL lookup made before initialize() waits for it.
 */
class UrlRecipeSource(recipes: StateFlow<List<LocalRecipe>>) :
    Flow<List<LocalRecipe>> by recipes.filter({ it.isNotEmpty() })
