package app.iconmenu

import app.state.q1_2
import q0.c2_2

// One lambda body per kind, each working on the captured target.
class MultiActionFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = value as u9.d_2.b_2
                (target as q1_2<Any?>).value = state !is u9.d_2.b_2.d_3
                Unit
            }
            1 -> {
                val offset = (value as d2.c_2).a
                (target as c2_2).a(offset)
                Unit
            }
            else -> {
                // Looks up the internal id of the item with the given uuid, or null if there is none.
                val statement = (value as p7.a_2).d1("SELECT internal_id FROM items WHERE uuid = ? LIMIT 1")
                val uuid = target as String?
                try {
                    if (uuid == null) {
                        // A null uuid takes the o(1) call instead of V(1, uuid).
                        statement.o(1)
                    } else {
                        statement.V(1, uuid)
                    }
                    // Yields T(0) only when X0() reports a row and g0(0) is false. Otherwise the
                    // result is null.
                    if (statement.X0() && !statement.g0(0)) statement.T(0) else null
                } finally {
                    // Runs even when binding or reading throws.
                    statement.close()
                }
            }
        }
    }
}
