package remote

import io.reactivex.rxjava3.core.Single
import models.Suggestion

/** Runs a recipe's steps: its autocomplete steps on a search text, its url steps on an item's page. */
interface ApiClient {
    /** The variables the url steps of query's recipe leave, run on the page id. */
    fun getDetail(query: Query, id: String): Single<LinkedHashMap<String, Any>>

    /** The suggestions the autocomplete steps of query's recipe give for text. */
    fun autocomplete(query: Query, text: String): Single<List<Suggestion>>

    /** Frees what the client holds (its web view). */
    fun release()
}
