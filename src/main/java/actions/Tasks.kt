/*
 * Turns each recipe action into work on the run's shared variable map. Most tasks fill the
 * action's placeholders from the map, compute a value (string edits, a JSON query, a regex, or a
 * read from the page through WebImpl) and write it back under the output name. Most of them store
 * through storeNonEmpty, so an empty result leaves the map as it was and a shown output is
 * registered with OutputPublisher. Loop tasks hand Loop.runLoop the map, a replacer and a
 * per-index body. Because the map is shared and mutable, a value stored by one task can be read by
 * the placeholders of tasks that run after it.
 */
package actions

import app.callbacks.OutputPublisher
import io.reactivex.rxjava3.functions.Action as Task
import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl
import java.net.URLEncoder
import java.util.concurrent.Callable

/*
 * The work of each recipe action, run once when its Completable is subscribed. A loop task runs
 * the action's loop body for every index of the loop.
 */

/** Stores a non-empty value and, when the output is shown, publishes it. */
private fun storeNonEmpty(map: LinkedHashMap<String, Any>, output: Output, name: String, value: String) {
    // An empty result does not clear or overwrite an earlier value under the same name; that value
    // stays in place.
    if (value.isNotEmpty()) {
        map[name] = value
        if (output.show) {
            OutputPublisher.publish(name, map)
        }
    }
}

/**
 * Gives the URL and each header value with placeholders filled from the map. Header names are kept
 * as written.
 */
class LoadRequest(val action: Load, val map: LinkedHashMap<String, Any>) : Callable<Pair<String, Map<String, String>>> {
    override fun call(): Pair<String, Map<String, String>> = with(action) {
        replacer.replacePlaceholders(url, map) to headers.mapValues { replacer.replacePlaceholders(it.value, map) }
    }
}

class JsonStoreTask(val action: JsonStoreText, val map: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        // Both the JSON text and the locator are filled from the map before the query, so either
        // may come from earlier outputs.
        val value = JsonStoreText.queryJson(
            replacer.replacePlaceholders(input, map),
            replacer.replacePlaceholders(locator, map),
        )
        storeNonEmpty(map, output, output.name, value)
    }
}

class RegexTask(val action: Regex, val vars: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        val source = placeholderReplacer.replacePlaceholders(input, vars)
        // The expression is used as written, without placeholder filling. This task stores through
        // storeOutput, not storeNonEmpty.
        storeOutput(vars, output.name, Regex.shortestGroup(source, expression))
    }
}

class ReplaceTask(val action: Replace, val vars: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        // String.replace swaps every literal occurrence of find; find is not treated as a pattern,
        // and neither it nor replace is placeholder-filled.
        val result = placeholderReplacer.replacePlaceholders(input, vars).replace(find, replace)
        storeNonEmpty(vars, output, output.name, result)
    }
}

class StoreTask(val action: Store, val vars: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        storeNonEmpty(vars, output, output.name, placeholderReplacer.replacePlaceholders(input, vars))
    }
}

class UrlEncodeTask(val action: UrlEncode, val vars: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        // Example: the filled input "a b&c" becomes "a+b%26c", because URLEncoder turns a space
        // into '+'.
        val value = URLEncoder.encode(placeholderReplacer.replacePlaceholders(input, vars), "UTF-8")
        storeNonEmpty(vars, output, output.name, value)
    }
}

class StoreTextTask(val action: StoreText, val web: WebImpl, val vars: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        storeNonEmpty(vars, output, output.name, web.getText(placeholderReplacer.replacePlaceholders(locator, vars)))
    }
}

class StoreAttributeTask(val action: StoreAttribute, val web: WebImpl, val map: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        storeNonEmpty(map, output, output.name, web.getAttribute(replacer.replacePlaceholders(locator, map), attributeName))
    }
}

class StoreCountTask(val action: StoreCount, val map: LinkedHashMap<String, Any>, val web: WebImpl) : Task {
    override fun run() = with(action) {
        // The count is stored as text, so a count of zero becomes "0". That is not empty, so it is
        // still stored.
        storeNonEmpty(map, output, output.name, web.count(replacer.replacePlaceholders(locator, map)).toString())
    }
}

class StoreUrlTask(val web: WebImpl, val action: StoreUrl, val vars: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        // The current page URL is stored as it is; this action has no placeholders to fill.
        storeNonEmpty(vars, output, output.name, web.getUrl())
    }
}

class StoreArrayTask(val web: WebImpl, val action: StoreArray, val map: LinkedHashMap<String, Any>) : Task {
    override fun run() = with(action) {
        // The texts of every match are stored as a list, not a string; if nothing matches, the
        // list is empty and nothing is stored.
        val values = web.getTexts(replacer.replacePlaceholders(locator, map))
        if (values.isNotEmpty()) {
            map[output.name] = values
            if (output.show) {
                OutputPublisher.publish(output.name, map)
            }
        }
    }
}

/** The StoreArray body for one loop index: the key goes into the locator and output name. */
class StoreArrayLoop(val action: StoreArray, val web: WebImpl, val map: LinkedHashMap<String, Any>) : (String, Int) -> Unit {
    override fun invoke(key: String, index: Int) = with(action) {
        // The loop key and index fill both the locator and the output name, so each index can read
        // its own elements and write its own variable instead of overwriting one.
        val values = web.getTexts(replacer.replaceKey(locator, key, index))
        val outputName = replacer.replaceKey(output.name, key, index)
        if (values.isNotEmpty()) {
            map[outputName] = values
            if (output.show) {
                OutputPublisher.publish(outputName, map)
            }
        }
    }
}

class JsonStoreLoopTask(val loop: Loop, val map: LinkedHashMap<String, Any>, val action: JsonStoreText) : Task {
    /**
     * Unlike the other loop tasks, this one passes the PlaceholderFiller object to runLoop rather
     * than a replacer taken from the action.
     */
    override fun run() = loop.runLoop(map, PlaceholderFiller, JsonStoreLoop(action, map))
}

class RegexLoopTask(val loop: Loop, val vars: LinkedHashMap<String, Any>, val action: Regex) : Task {
    override fun run() = loop.runLoop(vars, action.placeholderReplacer, RegexLoopBody(action, vars))
}

class ReplaceLoopTask(val loop: Loop, val vars: LinkedHashMap<String, Any>, val action: Replace) : Task {
    override fun run() = loop.runLoop(vars, action.placeholderReplacer, ReplaceLoopBody(action, vars))
}

class StoreLoopTask(val loop: Loop, val vars: LinkedHashMap<String, Any>, val action: Store) : Task {
    override fun run() = loop.runLoop(vars, action.placeholderReplacer, StoreLoopBody(action, vars))
}

class StoreArrayLoopTask(val loop: Loop, val map: LinkedHashMap<String, Any>, val action: StoreArray, val web: WebImpl) : Task {
    override fun run() = loop.runLoop(map, action.replacer, StoreArrayLoop(action, web, map))
}

class StoreAttributeLoopTask(val loop: Loop, val map: LinkedHashMap<String, Any>, val action: StoreAttribute, val web: WebImpl) : Task {
    override fun run() = loop.runLoop(map, action.replacer, StoreAttributeLoop(action, web, map))
}

class StoreTextLoopTask(val loop: Loop, val vars: LinkedHashMap<String, Any>, val action: StoreText, val web: WebImpl) : Task {
    override fun run() = loop.runLoop(vars, action.placeholderReplacer, StoreTextLoop(action, web, vars))
}
