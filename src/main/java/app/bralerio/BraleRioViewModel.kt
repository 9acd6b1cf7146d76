package app.bralerio

import analytics.AnalyticsTracker
import androidx.lifecycle.z_2
import base.BaseViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Log2
import mapper.ItemUiMapper
import repository.ItemRepository
import usecase.SaveItemUseCase

/**
 * Dependencies are internal so the helper lambdas and collectors in this module can reach them.
 */
class BraleRioViewModel constructor(
  internal val itemRepository: ItemRepository,
  internal val saveUseCase: SaveItemUseCase,
  internal val itemMapper: ItemUiMapper,
  internal val tracker: AnalyticsTracker
) : BaseViewModel() {

  internal val viewState = z_2<BraleRioViewState>()
  internal val errorHandler: CoroutineExceptionHandler = ErrorHandler()

  /**
   * Falls back to a default state when d() returns null, so copy() always has a base.
   */
  fun currentViewState() = viewState.d() ?: BraleRioViewState()

  // Logs the failure and republishes the current state.
  private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
      CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
      Log2.e(exception, "Error executing action")
      // The copy keeps every field, so isLoading, item and finished stay as they were.
      val viewState = currentViewState().copy()
      this@BraleRioViewModel.viewState.j(viewState)
    }
  }
}
