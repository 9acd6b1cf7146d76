/*
 * Performs one iteration of a looped replace. The key and index are put into the input, the find
 * text, the replacement and the output name. Variables are then filled into the input only, and
 * the replaced text is written back to the shared map.
 */
package actions

import app.callbacks.OutputPublisher
import app.logging.Log2

class ReplaceLoopBody(
    val replace: Replace,
    val resolvedVariables: LinkedHashMap<String, Any>
) : (String, Int) -> kotlin.Unit {

    override fun invoke(key: String, index: Int) {
        val input = replace.placeholderReplacer.replaceKey(replace.input, key, index)
        val replacedPlaceholdersInput = replace.placeholderReplacer.replacePlaceholders(input, resolvedVariables)
        val find = replace.placeholderReplacer.replaceKey(replace.find, key, index)
        val replacement = replace.placeholderReplacer.replaceKey(replace.replace, key, index)
        Log2.d("REPLACE LOOP (index=$index, input='$replacedPlaceholdersInput', find='$find', replace='$replacement')")
        // The match is literal, not a regex: "a.b" with find "." and replacement "-" gives "a-b".
        val result = replacedPlaceholdersInput.replace(find, replacement)
        val outputName = replace.placeholderReplacer.replaceKey(this.replace.output.name, key, index)
        // Unlike Regex.storeOutput, an empty result neither sets nor creates the variable, and
        // nothing is published.
        if (result.isNotEmpty()) {
            resolvedVariables[outputName] = result
            if (this.replace.output.show) {
                OutputPublisher.publish(outputName, resolvedVariables)
            }
        }
        Log2.d("REPLACE LOOP (index=$index, outputName='$outputName' => '$result')")
    }

}
