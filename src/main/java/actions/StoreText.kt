package actions

import deferred.DeferredTask
import models.PlaceholderReplacer
import pro.listy.presentationcommon.web.WebImpl
import tasks.Task

data class StoreText(
    val placeholderReplacer: PlaceholderReplacer,
    val locator: String,
    val output: Output,
    val description: String,
    val loop: Loop?
) : Action {

    /**
     * With no loop, a single task reads the locator once. Otherwise the loop task receives the
     * non-null loop and the same variables map.
     */
    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Task = if (loop == null) {
        DeferredTask(
            StoreTextTask(this, web, resolvedVariables)
        )
    } else {
        DeferredTask(StoreTextLoopTask(loop, resolvedVariables, this, web))
    }

}
