/*
 * Holds the item-editing UI state as LiveData and defines a coroutine exception handler that logs
 * a failure and clears the loading flag, so a failed action does not leave the screen loading.
 */
package pro.listy.presentation.bralerio

import analytics.Tracker
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import data.ItemRepository
import editing.ItemEditionUiState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger
import mapper.ItemMapper
import repository.ItemActionHandler

class BraleRioViewModel(
  private val itemRepository: ItemRepository,
  private val itemActionHandler: ItemActionHandler,
  private val itemMapper: ItemMapper,
  private val tracker: Tracker,
) : BaseViewModel() {
  internal val uiState = MutableLiveData<ItemEditionUiState>()
  private val errorHandler = ErrorHandler()

  /**
   * Falls back to a default ItemEditionUiState before any state is posted, so callers can always
   * copy from it.
   */
  fun currentState() = uiState.value ?: ItemEditionUiState()

  private inner class ErrorHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      Logger.d(exception, "Error executing action")
      // postValue lets the reset run from whatever thread the failing coroutine used.
      uiState.postValue(currentState().copy(loading = false))
    }
  }
}
