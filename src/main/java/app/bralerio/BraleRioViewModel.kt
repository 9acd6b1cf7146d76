/*
 * Holds the edit screen's state in LiveData. load starts a coroutine in viewModelScope that
 * fetches the item, maps it and publishes it through helper collectors. Any exception from that
 * coroutine goes to errorHandler instead of crashing.
 */
package app.bralerio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.domain.ItemsRepository
import app.logging.Log2
import base.BaseViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import mapper.ItemUiMapper
import usecase.SaveItemUseCase

class BraleRioViewModel constructor(
  internal val itemRepository: ItemsRepository,
  internal val saveUseCase: SaveItemUseCase,
  internal val itemMapper: ItemUiMapper,
  internal val tracker: AnalyticsTracker
) : BaseViewModel() {

  internal val viewState = MutableLiveData<BraleRioViewState>()
  /**
   * Passed to each launch so that failures in load land in ErrorHandler.
   */
  internal val errorHandler: CoroutineExceptionHandler = ErrorHandler()

  /**
   * Falls back to a default state (not loading, no item, not finished) before any value is set, so
   * every copy starts from a real object.
   */
  fun currentViewState() = viewState.value ?: BraleRioViewState()

  /** Loads the item to edit into the view state. */
  fun load(itemId: Long) = viewModelScope.launch(errorHandler) { LoadItemSuspendLambda(this@BraleRioViewModel, itemId)() }

  // Logs the failure and republishes the current state.
  private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
      CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
      Log2.error(exception, "Error executing action")
      val viewState = currentViewState().copy()
      this@BraleRioViewModel.viewState.value = viewState
    }
  }
}
