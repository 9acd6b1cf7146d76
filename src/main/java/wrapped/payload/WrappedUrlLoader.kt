/*
 * Fetches the wrapped URL in a view-model coroutine and stores it on the view model.
 */
package wrapped.payload

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

fun YearlyWrappedViewModel.launchWrappedUrlLoader() {
    viewModelScope.launch {
        loadWrappedUrl(this@launchWrappedUrlLoader)
    }
}

private suspend fun loadWrappedUrl(viewModel: YearlyWrappedViewModel) {
    try {
        val url = viewModel.wrappedService.wrappedURL()
        viewModel.url = url
    } catch (e: Exception) {
        Timber.e(e, "Failed to load wrapped URL")
        viewModel.failed = true
    }
}
