/*
 * Defines an action that evaluates a JsonPath expression against a JSON string and stores the
 * result in the shared map. With no loop, execute wraps a single-run task. With a loop, it wraps a
 * loop task that is given the loop, the map and this action.
 */
package actions

import io.reactivex.rxjava3.core.Completable
import com.jayway.jsonpath.JsonPath
import app.logging.Log2
import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl

/**
 * Queries the JSON `input` with the path `locator`.
 * Saves the result in the map under the output name.
 */
data class JsonStoreText(
    val replacer: PlaceholderFiller,
    val input: String,
    val locator: String,
    val output: Output,
    val description: String,
    val loop: Loop?,
) : Action {

    companion object {
        /**
         * Parses the JSON and reads the path, then returns the result's toString. Any error is
         * logged and returns an empty string, which the callers treat as no value.
         */
        fun queryJson(json: String, locator: String): String {
            return try {
                val context = JsonPath.parse(json)
                context.read<Any>(locator).toString()
            } catch (e: Throwable) {
                Log2.tree.warn(e, "Error storing value from JSON (locator='$locator')")
                return ""
            }
        }
    }

    override fun execute(
        map: LinkedHashMap<String, Any>,
        web: WebImpl,
    ): Completable = if (loop == null) {
        Completable.fromAction(JsonStoreTask(this, map))
    } else {
        Completable.fromAction(JsonStoreLoopTask(loop, map, this))
    }
}
