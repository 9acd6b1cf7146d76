package actions

import deferred.DeferredTask
import models.PlaceholderReplacer
import pro.listy.presentationcommon.web.WebImpl
import tasks.Task

data class Replace(
    val placeholderReplacer: PlaceholderReplacer,
    val input: String,
    val find: String,
    val replace: String,
    val output: Output,
    val description: String,
    val loop: Loop?
) : Action {

    /**
     * Without a loop, one task runs once. With a loop, the loop task gets the non-null loop and
     * this action.
     */
    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Task = if (loop == null) {
        DeferredTask(ReplaceTask(this, resolvedVariables))
    } else {
        DeferredTask(ReplaceLoopTask(loop, resolvedVariables, this))
    }

}
