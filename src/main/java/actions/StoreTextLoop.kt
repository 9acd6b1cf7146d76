/*
 * Runs one loop iteration of a text read. It reads the page text at the key-substituted locator
 * and stores a non-empty result in the shared map under the key-substituted output name.
 */
package actions

import app.logging.Log2
import pro.listy.presentationcommon.web.WebImpl
import app.callbacks.OutputPublisher

class StoreTextLoop(
    val store: StoreText,
    val web: WebImpl,
    val map: LinkedHashMap<String, Any>
) : (String, Int) -> Unit {
    override fun invoke(
        key: String,
        index: Int,
    ) {
        with(store) {
            val replacedLocator = store.placeholderReplacer.replaceKey(store.locator, key, index)
            val value = web.getText(replacedLocator)
            val replacedOutputName = store.placeholderReplacer.replaceKey(store.output.name, key, index)
            // Empty text is skipped, which leaves any earlier map entry in place. Publishing only
            // happens after a value has been stored.
            if (value.isNotEmpty()) {
                map[replacedOutputName] = value
                if (store.output.show) {
                    OutputPublisher.publish(replacedOutputName, map)
                }
            }
            Log2.tree.log("STORE TEXT LOOP (index=$index, outputName'${replacedOutputName}' => '$value')")
        }
    }
}
