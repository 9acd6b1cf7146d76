/*
 * Passes its input and output to UrlEncodeTask inside a Completable. It takes no loop, so each
 * subscription runs the task once, and the web object is not passed on.
 */
package actions

import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl
import io.reactivex.rxjava3.core.Completable

data class UrlEncode(
    val placeholderReplacer: PlaceholderFiller,
    val input: String,
    val output: Output,
    val description: String
) : Action {

    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Completable = Completable.fromAction(UrlEncodeTask(this, resolvedVariables))

}
