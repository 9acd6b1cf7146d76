package remote

import app.model.LocalRecipe

/** The recipe that searches an item type; null when the catalogue has none with autocomplete steps. */
class Query(val recipe: LocalRecipe?) {
    val supportsAutocomplete: Boolean get() = recipe != null
}
