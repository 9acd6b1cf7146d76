package actions

import deferred.DeferredTask
import pro.listy.presentationcommon.web.WebImpl
import tasks.Task

data class StoreUrl(
    val output: Output,
    val description: String
) : Action {

    /**
     * Has no loop variant and always builds one deferred task.
     */
    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Task = DeferredTask(StoreUrlTask(web, this, resolvedVariables))

}
