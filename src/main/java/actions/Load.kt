/*
 * Defines an action that loads a URL with headers and a timeout through the web object.
 */
package actions

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.logging.Log2
import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl

/**
 * Loads URL
 */
data class Load(
    val replacer: PlaceholderFiller,
    val url: String,
    val headers: Map<String, String>,
    val timeout: Long,
    val description: String,
) : Action {
    /**
     * LoadRequest builds a url and headers pair from this action and the map. Any failure there or
     * during loading is logged along with the map and then swallowed, so the Completable finishes
     * normally.
     */
    override fun execute(
        map: LinkedHashMap<String, Any>,
        web: WebImpl,
    ): Completable = Single.fromCallable(LoadRequest(this, map))
        .flatMapCompletable { (url, headers) -> web.load(url, headers, timeout) }
        .doOnError { e -> Log2.tree.error(e, "Error loading URL (dictionary='$map')") }
        .onErrorComplete()
}
