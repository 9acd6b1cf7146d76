/*
 * Holds a locator and an output. Unlike the other looped actions here, it passes the web object on
 * to StoreTextTask, or to StoreTextLoopTask when a loop is set, inside a Completable that runs on
 * subscription.
 */
package actions

import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl
import io.reactivex.rxjava3.core.Completable

data class StoreText(
    val placeholderReplacer: PlaceholderFiller,
    val locator: String,
    val output: Output,
    val description: String,
    val loop: Loop?
) : Action {

    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Completable = if (loop == null) {
        Completable.fromAction(
            StoreTextTask(this, web, resolvedVariables)
        )
    } else {
        Completable.fromAction(StoreTextLoopTask(loop, resolvedVariables, this, web))
    }

}
