/*
 * Extracts text from an input with a regular expression and stores it under the output name.
 * execute wraps a single-run task, or a loop task when loop is set, in a Completable, so nothing
 * runs until it is subscribed. RegexLoopBody uses shortestGroup and storeOutput for each index.
 */
package actions

import app.callbacks.OutputPublisher
import models.PlaceholderFiller
import pro.listy.presentationcommon.web.WebImpl
import io.reactivex.rxjava3.core.Completable

data class Regex(
    val placeholderReplacer: PlaceholderFiller,
    val input: String,
    val expression: String,
    val output: Output,
    val description: String,
    val loop: Loop?
) : Action {

    override fun execute(
        resolvedVariables: LinkedHashMap<String, Any>,
        web: WebImpl
    ): Completable = if (loop == null) {
        Completable.fromAction(
            RegexTask(this, resolvedVariables)
        )
    } else {
        Completable.fromAction(RegexLoopTask(loop, resolvedVariables, this))
    }

    fun storeOutput(resolvedVariables: LinkedHashMap<String, Any>, outputName: String, result: String) {
        // A non-empty result overwrites the variable. An empty one only creates the variable as ""
        // when it is absent, so an earlier value survives a pass that finds nothing.
        if (result.isNotEmpty()) {
            resolvedVariables[outputName] = result
        } else if (!resolvedVariables.containsKey(outputName)) {
            resolvedVariables[outputName] = ""
        }
        // Publishing happens even when an empty result kept the old value, and the whole map is
        // passed.
        if (output.show) {
            OutputPublisher.publish(outputName, resolvedVariables)
        }
    }

    companion object {

        // Returns the shortest group of the first match; a group starting at 0 and
        // ending at the input's last index is skipped unless it is the last group.
        fun shortestGroup(input: String, expression: String): String {
            // No match yields "", which storeOutput treats as keeping any earlier value.
            val match = kotlin.text.Regex(expression).find(input) ?: return ""
            val groups = match.groups
            val candidates = buildList {
                // Take input "abc" with expression "a(b)c": group 0 spans 0..2 and is not the last
                // group, so it is skipped, and group 1 "b" is returned. With "abc" alone, group 0
                // is also the last group, so it is kept.
                groups.forEachIndexed { index, group ->
                    if (group != null) {
                        val range = group.range
                        if (range.first == 0) {
                            if (range.last != input.lastIndex || index >= groups.size - 1) {
                                add(group.value)
                            }
                        } else {
                            add(group.value)
                        }
                    }
                }
            }
            // When two groups are equally short, the earlier one wins, because minByOrNull returns
            // the first minimum.
            return candidates.minByOrNull { it.length } ?: ""
        }

    }

}
