/*
 * Runs one regex iteration. The loop key and index go into the input, the expression and the
 * output name. Variables are filled into the input, and the shortest group is stored through
 * Regex.storeOutput.
 */
package actions

import app.logging.Log2

class RegexLoopBody(val regex: Regex, val resolvedVariables: LinkedHashMap<String, Any>) :
    (String, Int) -> kotlin.Unit {

    override fun invoke(key: String, index: Int) {
        val input = regex.placeholderReplacer.replaceKey(regex.input, key, index)
        val replacedPlaceholdersSource = regex.placeholderReplacer.replacePlaceholders(input, resolvedVariables)
        // Only the input gets variables filled in; the expression only has the key and index
        // substituted.
        val expression = regex.placeholderReplacer.replaceKey(regex.expression, key, index)
        val result = Regex.shortestGroup(replacedPlaceholdersSource, expression)
        val outputName = regex.placeholderReplacer.replaceKey(regex.output.name, key, index)
        regex.storeOutput(resolvedVariables, outputName, result)
        Log2.d("REGEX LOOP (index=$index, outputName='$outputName => '$result')")
    }

}
