package app.recipes

/** What a list shows of its recipe: the recipe's title (null when there is none) and a status. */
data class RecipeCard(val title: String?, val status: String?)
