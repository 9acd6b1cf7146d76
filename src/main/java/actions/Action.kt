package actions

import io.reactivex.rxjava3.core.Completable
import pro.listy.presentationcommon.web.WebImpl

/**
 * One step of a recipe. Its work runs when the returned Completable is subscribed, reading and
 * writing the run's variables.
 */
interface Action {
    fun execute(map: LinkedHashMap<String, Any>, web: WebImpl): Completable
}
