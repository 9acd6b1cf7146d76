package executors

import android.view.ViewGroup
import android.webkit.WebView
import app.recipes.InputMapReader
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import models.Suggestion
import pro.listy.presentationcommon.web.WebImpl
import remote.ApiClient
import remote.Query
import steps.RecipeStep

/**
 * Runs recipes in one WebView of the web views container: the steps' actions in order over one
 * variables map, each off the main thread, where the page reads wait for the page.
 */
class RecipesExecutor(private val container: ViewGroup, private val webView: WebView) : ApiClient {
    private val web = WebImpl(webView)

    fun run(steps: List<RecipeStep>, variables: LinkedHashMap<String, Any>): Single<LinkedHashMap<String, Any>> =
        Single.defer {
            Completable.concat(steps.map { it.toAction().execute(variables, web).subscribeOn(Schedulers.io()) })
                .toSingleDefault(variables)
        }

    override fun getDetail(query: Query, id: String): Single<LinkedHashMap<String, Any>> =
        run(query.recipe?.urlSteps.orEmpty(), linkedMapOf("INPUT" to id, "URL" to id))

    /** Suggestions from the slots 0 to 25 (TITLE0, URL0, COVER0, SUBTITLE0, ...) with a title and a url. */
    override fun autocomplete(query: Query, text: String): Single<List<Suggestion>> =
        run(query.recipe?.autocompleteSteps.orEmpty(), linkedMapOf("INPUT" to text)).map { vars ->
            (0..25).map {
                Suggestion(
                    InputMapReader.getString("COVER$it", vars),
                    InputMapReader.getString("TITLE$it", vars),
                    InputMapReader.getString("SUBTITLE$it", vars),
                    InputMapReader.getString("URL$it", vars),
                    false,
                )
            }.filter { it.title.isNotEmpty() && it.url.isNotEmpty() && it.title.any(Char::isLetterOrDigit) }
        }

    override fun release() {
        container.removeView(webView)
        webView.destroy()
    }
}
