package app.recipes

import app.model.LocalRecipe
import pro.listy.domain.model.CloudItem

/** What ObserveActionSource emits: Initial while the catalogue is still empty, then a Hit per recipe. */
sealed class ObserveAction {
    abstract fun matches(cloudItem: CloudItem): Boolean

    /** The catalogue is not filled yet; it matches nothing, so observers keep waiting. */
    object Initial : ObserveAction() {
        override fun matches(cloudItem: CloudItem) = false
    }

    data class Hit(val recipe: LocalRecipe) : ObserveAction() {
        override fun matches(cloudItem: CloudItem) = recipe.type == cloudItem
    }
}
