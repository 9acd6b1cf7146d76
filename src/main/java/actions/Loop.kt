/*
 * Runs a counted loop. It resolves from, to and step to Int, then calls the body once per index
 * with the loop key, so the body can put the key and index into its own strings. Each bound may be
 * a number, or a placeholder string that is filled from the shared variable map.
 */
package actions

import models.PlaceholderFiller

data class Loop(val key: String, val from: Any, val to: Any, val step: Any) {

    fun runLoop(
        resolvedVariables: LinkedHashMap<String, Any>,
        placeholderReplacer: PlaceholderFiller,
        loopBody: (String, Int) -> Unit
    ) {
        val start = toInt(from, resolvedVariables, placeholderReplacer)
        val end = toInt(to, resolvedVariables, placeholderReplacer)
        val givenStep = toInt(step, resolvedVariables, placeholderReplacer)
        // Kotlin's step throws on a value of zero or less, so such steps are raised to 1; a step
        // of "-2" therefore visits every index.
        val safeStep = if (givenStep < 1) 1 else givenStep
        // The range is inclusive at both ends; if start exceeds end (from 5 to 3) the body is
        // never called.
        for (index in (start..end step safeStep)) {
            loopBody(key, index)
        }
    }

    companion object {
        /**
         * Numbers are truncated, so 2.9 becomes 2. Strings are filled with placeholders and then
         * parsed. An unparsable string or any other type yields 0.
         */
        fun toInt(
            element: Any,
            resolvedVariables: LinkedHashMap<String, Any>,
            placeholderReplacer: PlaceholderFiller
        ) = when (element) {
            is kotlin.Number -> {
                element.toInt()
            }
            is String -> {
                val replacedPlaceholderText = placeholderReplacer.replacePlaceholders(element, resolvedVariables)
                replacedPlaceholderText.toIntOrNull() ?: 0
            }
            else -> {
                0
            }
        }
    }

}
