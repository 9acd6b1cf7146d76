/*
 * Runs one of six unrelated zero-argument actions on an untyped `target`, chosen by `kind` and
 * cast to whatever type that branch needs. Depending on the branch, it returns a rebuilt packed
 * offset, a `ViewModelState` from `obtain`, the user part of a URL, a new input connection, or
 * `Unit` after disposing a node or starting an import. Any `kind` outside 0 to 4 takes the last
 * branch, and a `target` of the wrong type for its `kind` throws `ClassCastException`.
 */
package app.compose

import android.view.inputmethod.BaseInputConnection
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import animation.AnimationStateHolder
import geometry.PackedOffset
import http.TextInputState
import nodes.ViewDisposer
import pro.listy.presentation.importers.ThirdPartyImportFragment
import textinput.ViewHolder
import viewmodel.ViewModelState

class ActionLambda0(val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
                val x = target
                // Copies the bits of the animated state's current offset into a new
                // `PackedOffset`.
                val a1 = (((x as AnimationStateHolder).state.value) as PackedOffset).packedValue
                PackedOffset(a1)
            }
        1 -> {
                val x = target as ViewModelState
                ViewModelState.obtain(x)
            }
        2 -> {
                val x = target
                val q = x as TextInputState
                x@ run {
                    val user = q.user
                    // A missing user gives null and an empty user gives "", so neither case parses
                    // the URL.
                    if (user == null) null
                    else if (user.length == 0) ""
                    // The user part starts after the scheme and "://" and ends at ':' or '@'
                    else { val i = q.protocol.name.length + 3; val s = q.urlString
                           s.substring(i, s.indexOfAny(charArrayOf(':', '@'), i, false)) }
                }
            }
        3 -> {
                val x = target
                val self = x as LazyLayoutItemAnimator
                // Disposes only when `j` is non-null and returns `Unit` in both cases.
                self.j?.let { node -> ViewDisposer.dispose(node) }
                Unit
            }
        4 -> {
                val self = target as ThirdPartyImportFragment
                self.startImport()
                Unit
            }
        else -> {
            val x = target
            // Builds the connection on the holder's view with `fullEditor` set to false.
            BaseInputConnection((x as ViewHolder).view, false)
        }
    }
}
