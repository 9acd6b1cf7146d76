package app.recipes

import app.model.LocalRecipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.asFlow

/**
 * The catalogue as actions: for each value of recipes, Initial when it is empty, else one Hit per
 * recipe in order.
 */
@OptIn(kotlinx.coroutines.FlowPreview::class)
class ObserveActionSource(recipes: StateFlow<List<LocalRecipe>>) :
    Flow<ObserveAction> by recipes.flatMapConcat({ list ->
        if (list.isEmpty()) flowOf(ObserveAction.Initial) else list.map { ObserveAction.Hit(it) }.asFlow()
    })
