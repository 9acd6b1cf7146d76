/*
 * Runs one of six unrelated single-argument actions chosen by kind. It can forward to an item
 * options listener, return an iterator, wrap a map, look up a parent graph, or only cast its
 * argument and return Unit.
 */
package app.jalsalor

import pro.listy.presentation.itemoptions.ItemOptionsFragment

class DestinationLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val listener = p1 as ItemOptionsFragment.Listener
                listener.onSecondaryAction()
                Unit
            }
            1 -> (p1 as qu.h_2<*>).iterator()
            2 -> {
                p1 as t.d_2.c_2
                Unit
            }
            3 -> {
                val mapHolder = p1 as Map<*, *>
                u1.i_2(mapHolder)
            }
            4 -> run {
                val destination = p1 as s6.c0_2
                // Only the parent graph whose start destination is this destination.
                val parent = destination.y
                if (parent == null || parent.C.c != destination.x.e) null else parent
            }
            else -> {
                // Any kind other than 0–4 lands here; a non-Long argument throws
                // ClassCastException.
                p1 as Long
                Unit
            }
        }
    }
}
