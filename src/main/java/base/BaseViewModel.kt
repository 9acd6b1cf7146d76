package base

import androidx.lifecycle.ViewModel
import app.logging.Log2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * The base of the app's view models.
 */
open class BaseViewModel : ViewModel() {

    /** Set once the screen has been tracked, so each view model tracks it once. */
    var screenTracked: Boolean = false

    /** Logs a failed coroutine instead of letting it crash the app. */
    val exceptionHandler: CoroutineContext = CoroutineExceptionHandler { _, error ->
        Log2.error(error, "Error in ${javaClass.simpleName}")
    }
}
