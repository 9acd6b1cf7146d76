/*
 * Runs one of five no-argument bodies, chosen by kind: clearing an ItemOptionsState's pending
 * entry and invalidating it, acting on a ListsFragment toolbar, wrapping a StateSource in a
 * StateHolder, loading ItemDetailParams from the detail view model, or splitting a deep-link
 * pattern's fragment.
 */
package app.callbacks

import android.net.Uri
import d0.StateSource
import pro.listy.presentation.itemdetail.ItemDetailFragment
import pro.listy.presentation.lists.ListsFragment
import q0.StateHolder
import s6.DeepLink
import app.url.ItemDetailState
import v00.ItemDetailParams
import w2.NodeCoordinatorUtils
import w2.ViewDisposer

// Several no-argument callbacks share this class; kind selects which body runs.
class MixedThunk(@JvmField val captured: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val state = captured as ItemOptionsState
            // Setting pending to null clears the entry that MixedLambdaB kind 0 creates. Measure
            // and layer are then invalidated and true is returned.
            state.pending = null
            NodeCoordinatorUtils.forState(state).invalidateMeasure()
            NodeCoordinatorUtils.forState(state).invalidateLayer()
            ViewDisposer.dispose(state)
            true
        }
        1 -> {
            val fragment = captured as ListsFragment
            val l0 = fragment.binding!!.toolbar.l0
            // c() runs only when l0 and its x are both non-null.
            if (l0 != null && l0.x != null) {
                fragment.binding!!.toolbar.c()
            }
            Unit
        }
        2 -> StateHolder(captured as StateSource)
        3 -> ((captured as ItemDetailFragment).viewModelLazy.value as ItemDetailState).loader.invoke() as ItemDetailParams
        else -> {
            val url = (captured as DeepLink).uriPattern
            var result: Pair<ArrayList<String>, String>? = null
            // The result is null when the pattern is null or its URI has no fragment. Otherwise
            // buildRegex fills the list and the builder from the fragment, and the two are
            // returned as a Pair of list and text.
            if (url != null) {
                val uri = Uri.parse(url)
                if (uri.fragment != null) {
                    val list = ArrayList<String>()
                    val fragment2 = Uri.parse(url).fragment
                    val sb = StringBuilder()
                    DeepLink.buildRegex(fragment2!!, list, sb)
                    result = Pair(list, sb.toString())
                }
            }
            result
        }
    }
}
