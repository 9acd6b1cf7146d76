/*
 * Adapts a String callback for text fields: each new string replaces only the text of the held
 * TextFieldValue, then is forwarded.
 */
package app.iconmenu

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class TextChangeListener(
    val stateFlow: MutableState<TextFieldValue>,
    val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(statement: String) {
        stateFlow.value = stateFlow.value.copy(text = statement)
        callback.invoke(statement)
    }
}
