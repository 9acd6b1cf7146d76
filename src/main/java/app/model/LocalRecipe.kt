package app.model

import pro.listy.domain.model.CloudItem
import steps.RecipeStep

/**
 * A recipe of the in-memory catalogue. domains are the hosts the recipe serves; type is null for
 * recipe types the app has no item type for; autocomplete tells whether it has autocomplete steps;
 * urlSteps and autocompleteSteps are the steps its executor runs.
 */
data class LocalRecipe(
    val uuid: String,
    val name: String,
    val domains: List<String>,
    val type: CloudItem?,
    val autocomplete: Boolean,
    val urlSteps: List<RecipeStep> = emptyList(),
    val autocompleteSteps: List<RecipeStep> = emptyList(),
)
