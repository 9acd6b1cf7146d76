/*
 * Hands the web object and the output to StoreUrlTask. With no loop or input, each subscription
 * runs the task once.
 */
package actions

import pro.listy.presentationcommon.web.WebImpl
import io.reactivex.rxjava3.core.Completable

data class StoreUrl(
    val output: Output,
    val description: String
) : Action {

    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Completable = Completable.fromAction(StoreUrlTask(web, this, resolvedVariables))

}
