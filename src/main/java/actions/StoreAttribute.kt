package actions

import io.reactivex.rxjava3.core.Completable
import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl

/**
 * This action stores an attribute from a specified HTML element in the page.
 */
data class StoreAttribute(
    val replacer: PlaceholderFiller,
    val locator: String,
    val attributeName: String,  // The attribute to retrieve
    val output: Output,
    val description: String,
    val loop: Loop?,
) : Action {

    /**
     * Without a loop, StoreAttributeTask runs once; otherwise StoreAttributeLoopTask handles it.
     * Nothing runs until subscription.
     */
    override fun execute(
        map: LinkedHashMap<String, Any>,
        web: WebImpl,
    ): Completable = if (loop == null) {
        Completable.fromAction(StoreAttributeTask(this, web, map))
    } else {
        Completable.fromAction(StoreAttributeLoopTask(loop, map, this, web))
    }
}
