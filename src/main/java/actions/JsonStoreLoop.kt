/*
 * Runs one iteration of a looped JSON query. It substitutes the key and index into the input, path
 * and output name, fills map placeholders, queries the JSON and stores a non-empty result in the
 * shared map. If the output is marked to show, it also publishes that result.
 */
package actions

import app.logging.Log2
import app.callbacks.OutputPublisher

class JsonStoreLoop(
    val action: JsonStoreText,
    val map: LinkedHashMap<String, Any>
) : (String, Int) -> Unit {

    override fun invoke(key: String, index: Int) {
        with(action) {
            // Key and index substitution runs first, and map placeholders are then filled in its
            // result.
            val replacedInput = replacer.replaceKey(input, key, index)
            val replacedInputWithPlaceholders = replacer.replacePlaceholders(replacedInput, map)
            val replacedLocator = replacer.replaceKey(locator, key, index)
            val replacedLocatorWithPlaceholders = replacer.replacePlaceholders(replacedLocator, map)
            val value = JsonStoreText.queryJson(replacedInputWithPlaceholders, replacedLocatorWithPlaceholders)

            // Replace the output value
            val replacedOutputName = replacer.replaceKey(output.name, key, index)

            // An empty result stores nothing. This includes a failed query, which queryJson turns
            // into an empty string. Any earlier value under that output name stays in place.
            if (value.isNotEmpty()) {
                map[replacedOutputName] = value
                if (output.show) {
                    OutputPublisher.publish(replacedOutputName, map)
                }
            }

            Log2.tree.log("JSON STORE LOOP (index=$index, locator='$replacedLocatorWithPlaceholders', output='${replacedOutputName}')")
        }
    }
}
