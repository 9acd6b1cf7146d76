/*
 * Sends the stored PressInteraction.Press through emit on the MutableInteractionSource, so
 * collectors of its interactions observe the press beginning.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.CoroutineScope

class PressInteractionStartSuspend(val source: MutableInteractionSource, val pressInteraction: PressInteraction.Press) {
    suspend operator fun invoke(scope: CoroutineScope) {
        source.emit(pressInteraction)
    }
}
