/*
 * Runs one of seven single-argument actions chosen by kind. They range from calling an item
 * options listener's tertiary action, to building values from numbers, to adding an error entry to
 * a builder.
 */
package app.jalsalor

import pro.listy.presentation.itemoptions.ItemOptionsFragment

class MixedActionLambda(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Both arguments are ignored, so objects built this way always take the kind 4 branch, which
     * only casts its argument and accepts null.
     */
    constructor(kind: Int, unused: j0.y_2) : this(4)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val listener = p1 as ItemOptionsFragment.Listener
                listener.onTertiaryAction()
                Unit
            }
            1 -> {
                p1 as h3.a1_2
                Unit
            }
            2 -> run {
                // The list needs at least two elements, or indexing throws; only the first two are
                // used.
                val floats = p1 as List<Float>
                t3.l(floats[0], floats[1])
            }
            3 -> {
                val int = p1 as Int
                t3.e_2(int)
            }
            4 -> {
                p1 as l0.u0_2.c_2?
                Unit
            }
            5 -> run {
                val destination = p1 as s6.c0_2
                destination.y
            }
            else -> {
                val builder = p1 as lv.a_2
                builder.a("error", nv.h2_2.b)
                Unit
            }
        }
    }
}
