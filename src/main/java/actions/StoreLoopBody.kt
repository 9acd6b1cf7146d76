/*
 * For each loop index, puts the key and index into the input and the output name and fills in
 * variables. Non-empty text is written to the map and published if show is set.
 */
package actions

import app.callbacks.OutputPublisher
import app.logging.Log2

class StoreLoopBody(
    val store: Store,
    val resolvedVariables: LinkedHashMap<String, Any>
) : (String, Int) -> kotlin.Unit {

    override fun invoke(key: String, index: Int) {
        val storeInput = store.placeholderReplacer.replaceKey(store.input, key, index)
        val result = store.placeholderReplacer.replacePlaceholders(storeInput, resolvedVariables)
        val outputName = store.placeholderReplacer.replaceKey(store.output.name, key, index)
        // Empty text leaves any earlier value in place, and no variable is created.
        if (result.isNotEmpty()) {
            resolvedVariables[outputName] = result
            if (store.output.show) {
                OutputPublisher.publish(outputName, resolvedVariables)
            }
        }
        Log2.d("STORE LOOP (index=$index, outputName='$outputName' => '$result'")
    }

}
