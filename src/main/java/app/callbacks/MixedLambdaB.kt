/*
 * Runs one of four one-argument bodies, chosen by kind. Kind 0 takes new text for an
 * ItemOptionsState. On first use it creates a pending snapshot; later it pushes changed text and
 * the state's current layout settings into the existing snapshot, then requests remeasure and
 * relayer. Kind 1 and the default place placeables at offset zero. Kind 2 enables both halves of a
 * CallbackPair and returns a CallbackDisposable.
 */
package app.callbacks

import androidx.compose.ui.layout.Placeable
import e.CallbackDisposable
import e.CallbackPair
import h3.TextLayoutResultHolder
import l6.EffectScope
import w2.NodeCoordinatorUtils
import w2.ViewDisposer

// Several one-argument callbacks share this class; kind selects which body runs.
class MixedLambdaB(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val text = (p1 as TextLayoutResultHolder).text
                val state = captured as ItemOptionsState
                val host = state.pending
                // With no pending entry, a new one is made from the state's revision and the text.
                // Its snapshot copies every layout setting from the state, plus the density of the
                // current snapshot.
                if (host == null) {
                    val pending = ItemOptionsState.Pending(state.revision, text)
                    val snapshot = ItemOptionsSnapshot(
                        text,
                        state.style,
                        state.fontFamilyResolver,
                        state.overflow,
                        state.softWrap,
                        state.maxLines,
                        state.minLines,
                    )
                    snapshot.setDensity(state.snapshot().density)
                    pending.snapshot = snapshot
                    state.pending = pending
                } else if (text != host.text) {
                    host.text = text
                    val snapshot = host.snapshot
                    if (snapshot != null) {
                        val style = state.style
                        val fontFamilyResolver = state.fontFamilyResolver
                        val overflow = state.overflow
                        val softWrap = state.softWrap
                        val maxLines = state.maxLines
                        val minLines = state.minLines
                        // Every setting is recopied, not only the text, so the snapshot matches
                        // the state's current style, font resolver, overflow, wrapping and line
                        // limits before refresh.
                        snapshot.text = text
                        snapshot.style = style
                        snapshot.fontFamilyResolver = fontFamilyResolver
                        snapshot.overflow = overflow
                        snapshot.softWrap = softWrap
                        snapshot.maxLines = maxLines
                        snapshot.minLines = minLines
                        snapshot.flags = snapshot.flags shl 2 or 2L
                        snapshot.refresh()
                    }
                }
                // On every call, whichever branch ran, measure and layer are invalidated and the
                // state is passed to ViewDisposer.dispose. The callback always returns true.
                NodeCoordinatorUtils.forState(state).invalidateMeasure()
                NodeCoordinatorUtils.forState(state).invalidateLayer()
                ViewDisposer.dispose(state)
                true
            }
            1 -> {
                val scope = p1 as Placeable.PlacementScope
                val placeables = captured as ArrayList<*>
                val n = placeables.size
                // Each placeable in the captured list is passed to k in list order, with offsets 0
                // and 0.
                for (i in 0 until n) {
                    Placeable.PlacementScope.k(scope, placeables[i] as Placeable, 0, 0)
                }
                Unit
            }
            2 -> {
                val scope = p1 as EffectScope
                val pair = captured as CallbackPair
                pair.first.setEnabled(true)
                pair.second.setEnabled(true)
                // Both callbacks are enabled first. The returned CallbackDisposable is then built
                // from the effect scope and the pair.
                CallbackDisposable(scope, pair)
            }
            else -> {
                Placeable.PlacementScope.k(
                    p1 as Placeable.PlacementScope,
                    captured as Placeable,
                    0,
                    0,
                )
                Unit
            }
        }
}
