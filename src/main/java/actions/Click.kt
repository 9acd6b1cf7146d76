/*
 * Defines an action that clicks the element matched by locator, delegating the whole step to the
 * web object.
 */
package actions

import io.reactivex.rxjava3.core.Completable
import pro.listy.presentationcommon.web.WebImpl

/**
 * Clicks on an element.
 */
data class Click(
    val locator: String,
    val description: String,
) : Action {

    override fun execute(map: LinkedHashMap<String, Any>, web: WebImpl): Completable =
        web.click(locator)

}
