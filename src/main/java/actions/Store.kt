/*
 * Stores its placeholder-filled input under an output variable. execute picks StoreTask, or
 * StoreLoopTask when a loop is set, and wraps it in a Completable so the work starts only on
 * subscription.
 */
package actions

import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl
import io.reactivex.rxjava3.core.Completable

data class Store(
    val placeholderReplacer: PlaceholderFiller,
    val input: String,
    val output: Output,
    val description: String,
    val loop: Loop?
) : Action {

    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Completable = if (loop == null) {
        Completable.fromAction(StoreTask(this, resolvedVariables))
    } else {
        Completable.fromAction(StoreLoopTask(loop, resolvedVariables, this))
    }

}
