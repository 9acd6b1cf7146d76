package app.iconmenu

import app.state.q1_2

class TextChangeListener(
    val stateFlow: q1_2<n3.f0_2>,
    val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(statement: String) {
        // The state is updated before the callback, so a callback reading stateFlow sees the new
        // text.
        stateFlow.value = n3.f0_2.b(stateFlow.value, statement)
        callback.invoke(statement)
    }
}
