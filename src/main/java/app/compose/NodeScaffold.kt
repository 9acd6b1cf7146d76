/*
 * Emits one layout node that hosts composable content. The node gets a measure policy remembered
 * once, the current composition locals, the compound key hash and the materialized modifier, and
 * then the content is composed inside it before the node is closed. Like the other restartable
 * composables, it skips when its inputs are unchanged and registers a restart block that calls
 * layout again with bit 1 set.
 */
package app.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import app.state.ComposeState
import app.state.Updater
import app.threadlocal.ComposableContent
import keys.KeyHashes
import measure.MeasurePolicy
import node.UiNode

object NodeScaffold {
    @JvmStatic
    fun layout(
        modifier: Modifier,
        content: ComposableContent,
        state: ComposeState,
        flags: Int
    ) {
        val composer = state.startRestartGroup(-1854833411)
        val dirty = (if (composer.changed(modifier)) 4 else 2) or flags
        // 19 covers bit 1 and the lower bits of the modifier (2) and content (16) slots; content
        // is never compared here, so the body is skipped only when the caller's flags already mark
        // content unchanged.
        if (composer.shouldExecute(dirty and 1, (dirty and 19) != 18)) {
            var remembered: Any? = composer.rememberedValue()
            // The policy is stored only on first composition and is never replaced afterwards.
            if (remembered === ComposeState.Companion.Empty) {
                remembered = ScaffoldMeasurePolicy.instance
                composer.updateRememberedValue(remembered)
            }
            val measurePolicy = remembered as MeasurePolicy
            val hash: Int = java.lang.Long.hashCode(composer.compoundKeyHash)
            val locals = composer.currentLocals()
            val materialized = c_2.c(modifier, composer)
            val factory = UiNode.Companion.constructor
            composer.startReusableNode()
            // When inserting, a new node is created from the factory; otherwise the node already
            // at this position is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(measurePolicy, composer, UiNode.Companion.setMeasurePolicy)
            Updater.set(locals, composer, UiNode.Companion.setLocals)
            val setKeyHash = UiNode.Companion.setKeyHash
            // The key hash is applied on insertion, or when the next remembered slot differs from
            // the current hash.
            if (composer.inserting || composer.rememberedValue() != hash) {
                KeyHashes.apply(hash, composer, hash, setKeyHash)
            }
            Updater.set(materialized, composer, UiNode.Companion.setModifier)
            // The content runs between the node's start and endNode, so anything it emits becomes
            // a child of this node.
            content.invoke(composer, 6)
            composer.endNode(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = { restartComposer: ComposeState, _: Int ->
                layout(modifier, content, restartComposer, flags or 1)
            }
        }
    }
}
