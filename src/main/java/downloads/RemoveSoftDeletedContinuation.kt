package downloads

import app.domain.ItemsRepository
import app.domain.ListsRepository
import app.logging.Log2
import app.recipes2.RecipeItemMapper
import app.repository.RecipeRepository
import app.ui.compose.DateUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.UnicastSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.withContext
import models.ClientFactory
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import pro.listy.domain.usecase.lists.CreateList
import remote.ApiClient
import remote.Query
import kotlin.coroutines.CoroutineContext

/**
 * The items downloader: MainActivity subscribes it to the URLs it is given (itemSource) and
 * launches its coroutine, which readies the recipe catalogue the downloads use.
 */
class RemoveSoftDeletedContinuation(
    private val recipeRepository: RecipeRepository,
    private val listsRepository: ListsRepository,
    private val itemsRepository: ItemsRepository,
    private val recipeItemMapper: RecipeItemMapper,
) {
    /** Keeps the URLs given before MainActivity subscribes. */
    val itemSource: UnicastSubject<String> = UnicastSubject.create()
    val scheduler: Scheduler = Schedulers.io()
    val disposables = CompositeDisposable()
    val scope: CoroutineContext = Dispatchers.IO
    var executorFactory: ClientFactory<ApiClient>? = null

    /**
     * Downloads the item that url points to, through the recipe serving its host: the recipe's url
     * steps run on the page (in a WebView, so on the main thread) and the item they fill goes into
     * the first list of the recipe's type, or a new list named after the recipe. A failure is
     * logged, so later URLs still go through.
     */
    fun download(url: String): Completable = rxCompletable {
        val recipe = recipeRepository.getRecipeByUrl(url)
        val type = recipe?.type
        if (recipe == null || type == null) {
            Log2.warn("[Downloader] No recipe for $url")
            return@rxCompletable
        }
        Log2.info("[Downloader] $url goes through recipe ${recipe.name}")
        val detail = withContext(Dispatchers.Main) {
            val client = executorFactory!!.create()
            try {
                client.getDetail(Query(recipe), url).await()
            } finally {
                client.release()
            }
        }
        val listId = listsRepository.observeAll().first().firstOrNull { it.type == type }?.id
            ?: CreateList(listsRepository, DateUtils()).execute(recipe.name, type)
        val now = DateUtils.now()
        val filled = recipeItemMapper.fillItem(Item(title = "", listId = listId, type = type, creation = now, update = now), detail)
        // fillItem marks the item PENDING, which this app uses for a soft-deleted item: saved live.
        itemsRepository.addItem(listId, filled.copy(status = SyncState.ACTIVE))
        Log2.info("[Downloader] $url saved in list $listId")
    }.doOnError { Log2.error(it, "[Downloader] $url not downloaded") }.onErrorComplete()

    suspend fun run() {
        recipeRepository.initialize()
    }
}
