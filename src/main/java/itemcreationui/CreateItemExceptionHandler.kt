/*
 * Handles failures the item creation view model's coroutines don't catch: it logs them and
 * replaces the whole screen state with one whose loading is false. Every other field of that new
 * state takes its default value.
 */
package itemcreationui

import app.logging.Log2
import kotlinx.coroutines.CoroutineExceptionHandler
import pro.listy.presentation.itemcreation.CreateItemViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A failed save is logged and the screen leaves its loading state. */
internal class CreateItemExceptionHandler(private val viewModel: CreateItemViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Because the class registers under the CoroutineExceptionHandler key, a context containing it
     * routes uncaught exceptions here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log2.error(exception, "Error creating the item")
        viewModel.state.value = CreateItemUiState(loading = false)
    }
}
