package actions

import deferred.DeferredTask
import models.PlaceholderReplacer
import pro.listy.presentationcommon.web.WebImpl
import tasks.Task

data class Store(
    val placeholderReplacer: PlaceholderReplacer,
    val input: String,
    val output: Output,
    val description: String,
    val loop: Loop?
) : Action {

    /**
     * Web is unused here. With a loop, the loop task gets the non-null loop and this action.
     */
    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Task = if (loop == null) {
        DeferredTask(StoreTask(this, resolvedVariables))
    } else {
        DeferredTask(StoreLoopTask(loop, resolvedVariables, this))
    }

}
