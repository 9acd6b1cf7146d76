/*
 * Runs one loop iteration of an attribute read. It substitutes the key and index into the locator,
 * the attribute name and the output name, then reads the attribute from the page. A non-empty
 * value is stored in the shared map, and it is published when the output is marked to show.
 */
package actions

import app.logging.Log2
import pro.listy.presentationcommon.web.WebImpl
import app.callbacks.OutputPublisher

class StoreAttributeLoop(
    val action: StoreAttribute,
    val web: WebImpl,
    val map: LinkedHashMap<String, Any>
) : (String, Int) -> Unit {

    override fun invoke(key: String, index: Int) {
        with(action) {
            val replacedLocator = replacer.replaceKey(locator, key, index)
            // Only key and index substitution is applied here; map placeholders are not filled,
            // unlike the JSON loop.
            val replacedAttributeName = replacer.replaceKey(attributeName, key, index)

            // Get the attribute from the web element
            val attributeValue = web.getAttribute(replacedLocator, replacedAttributeName)

            // Replace the output value
            val replacedOutputName = replacer.replaceKey(output.name, key, index)

            // An empty attribute value stores nothing, so an earlier value under the same name
            // remains.
            if (attributeValue.isNotEmpty()) {
                map[replacedOutputName] = attributeValue
                if (output.show) {
                    OutputPublisher.publish(replacedOutputName, map)
                }
            }

            Log2.tree.log("STORED ATTRIBUTE LOOP (index=$index, outputName='$replacedOutputName' => '$attributeValue')")
        }
    }
}
