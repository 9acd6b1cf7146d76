package actions

import io.reactivex.rxjava3.core.Completable
import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl

/**
 * Stores a count of elements found matching a given locator.
 */
data class StoreCount(
    val replacer: PlaceholderFiller,
    val locator: String,
    val output: Output,
    val description: String
) : Action {
    /**
     * There is no loop variant. StoreCountTask always does the work, on subscription.
     */
    override fun execute(
        map: LinkedHashMap<String, Any>,
        web: WebImpl,
    ): Completable = Completable.fromAction(StoreCountTask(this, map, web))
}
