package content

import autocomplete.AutocompleteService
import models.ClientFactory
import models.Suggestion
import pro.listy.domain.model.CloudItem
import remote.ApiClient

/** Loads the suggestions for a typed title, running the type's autocomplete recipe on a new client, released after. */
class ContentLoader(private val autocomplete: AutocompleteService, private val clients: ClientFactory<ApiClient>) {
    suspend fun load(type: CloudItem, query: String): List<Suggestion> {
        val client = clients.create()
        try {
            return autocomplete.suggest(type, query, client)
        } finally {
            client.release()
        }
    }
}
