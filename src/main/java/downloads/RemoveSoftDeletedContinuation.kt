package downloads

import app.logging.Log2
import app.repository.RecipeRepository
import executors.RecipesExecutorFactory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.UnicastSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxCompletable
import kotlin.coroutines.CoroutineContext

/**
 * The items downloader: MainActivity subscribes it to the URLs it is given (itemSource) and
 * launches its coroutine, which readies the recipe catalogue the downloads use.
 */
class RemoveSoftDeletedContinuation(private val recipeRepository: RecipeRepository) {
    /** Keeps the URLs given before MainActivity subscribes. */
    val itemSource: UnicastSubject<String> = UnicastSubject.create()
    val scheduler: Scheduler = Schedulers.io()
    val disposables = CompositeDisposable()
    val scope: CoroutineContext = Dispatchers.IO
    var executorFactory: RecipesExecutorFactory? = null

    /** Downloads the item that url points to, through the recipe serving its host. */
    fun download(url: String): Completable = rxCompletable {
        val recipe = recipeRepository.getRecipeByUrl(url)
        if (recipe == null) {
            Log2.warn("[Downloader] No recipe for $url")
        } else {
            Log2.info("[Downloader] $url goes through recipe ${recipe.name}")
        }
    }

    suspend fun run() {
        recipeRepository.initialize()
    }
}
