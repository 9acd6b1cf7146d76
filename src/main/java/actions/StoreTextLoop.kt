package actions

import logging.Log2
import pro.listy.presentationcommon.web.WebImpl
import util.Outputs

class StoreTextLoop(
    val store: StoreText,
    val web: WebImpl,
    val map: LinkedHashMap<String, String>
) : (String, Int) -> Unit {
    /**
     * Runs once per key and index. Only the locator and output name get key substitution.
     */
    override fun invoke(
        key: String,
        index: Int,
    ) {
        with(store) {
            val replacedLocator = store.replacer.replaceKey(store.locator, key, index)
            val value = web.getText(replacedLocator)
            val replacedOutputName = store.replacer.replaceKey(store.output.name, key, index)
            // Empty text is not stored, so a prior value under that output name remains.
            if (value.isNotEmpty()) {
                map[replacedOutputName] = value
                if (store.output.show) {
                    Outputs.show(replacedOutputName, map)
                }
            }
            Log2.tree.log("STORE TEXT LOOP (index=$index, outputName'${replacedOutputName}' => '$value')")
        }
    }
}
