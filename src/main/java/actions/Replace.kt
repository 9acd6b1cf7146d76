/*
 * Replaces every occurrence of a find string in the input and stores the outcome. execute defers
 * the work to ReplaceTask, or to ReplaceLoopTask when a loop is set, inside a Completable that
 * runs on subscription.
 */
package actions

import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl
import io.reactivex.rxjava3.core.Completable

data class Replace(
    val placeholderReplacer: PlaceholderFiller,
    val input: String,
    val find: String,
    val replace: String,
    val output: Output,
    val description: String,
    val loop: Loop?
) : Action {

    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Completable = if (loop == null) {
        Completable.fromAction(ReplaceTask(this, resolvedVariables))
    } else {
        Completable.fromAction(ReplaceLoopTask(loop, resolvedVariables, this))
    }

}
