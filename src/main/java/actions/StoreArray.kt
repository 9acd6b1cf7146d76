/*
 * Defines an action that stores what is found at locator under the output name. Execute runs
 * StoreArrayTask once, or runs StoreArrayLoopTask when a loop is set.
 */
package actions

import io.reactivex.rxjava3.core.Completable
import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl

data class StoreArray(
    val replacer: PlaceholderFiller,
    val locator: String,
    val output: Output,
    val description: String,
    val loop: Loop?,
) : Action {
    override fun execute(
        map: LinkedHashMap<String, Any>,
        web: WebImpl,
    ): Completable = if (loop == null) {
        Completable.fromAction(StoreArrayTask(web, this, map))
    } else {
        Completable.fromAction(StoreArrayLoopTask(loop, map, this, web))
    }
}
