package actions

import deferred.DeferredTask
import models.PlaceholderReplacer
import pro.listy.presentationcommon.web.WebImpl
import tasks.Task

data class UrlEncode(
    val placeholderReplacer: PlaceholderReplacer,
    val input: String,
    val output: Output,
    val description: String
) : Action {

    /**
     * The web handle is not passed on; the task gets only this action and the variables.
     */
    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Task = DeferredTask(UrlEncodeTask(this, resolvedVariables))

}
