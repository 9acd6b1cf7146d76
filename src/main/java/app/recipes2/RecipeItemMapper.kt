package app.recipes2

import app.covers.CoverResolver
import app.ui.compose.DateUtils
import app.links.UrlResolver
import app.logging.Log2
import app.recipes.InputMapReader
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import java.net.URL

class RecipeItemMapper(
    private val resolver: UrlResolver,
    private val imageResolver: CoverResolver,
    private val dateUtils: DateUtils
) {

    /**
     * Builds a new item from an existing item and the data of a parsed map
     * @param item The item whose id, title, list and type are taken over
     * @param parsedData The map containing the parsed information
     * @return The new item
     */
    fun fillItem(item: Item, parsedData: LinkedHashMap<String, Any>): Item {

        // Extract the URL
        val urlString = InputMapReader.getString("URL", parsedData) // Obtener la URL original

        // Decidir qué URL usar
        val finalUrlString = resolver.resolve(urlString)?.ifEmpty { null }
            ?: resolver.resolve(InputMapReader.getString("INPUT", parsedData))
        // If neither the URL nor the input resolves, the item URL is empty.
        val finalUrl = finalUrlString ?: ""

        // Extract title
        val existingTitle: String? = item.title
        val newTitle: String? = InputMapReader.getString("TITLE", parsedData)
        val title = newTitle?.ifEmpty { null } ?: existingTitle ?: ""

        // Relative cover paths are resolved against the host of the item URL
        val coverUrl = InputMapReader.getString("COVER", parsedData)
        var resolvedCoverUrl = ""
        // URL(finalUrl) throws for an empty or relative item URL. The catch then leaves the cover
        // empty instead of failing the item.
        try {
            // An empty cover keeps resolvedCoverUrl as "".
            if (coverUrl.length != 0) {
                if (imageResolver.urlValidator.isValid(coverUrl)) {
                    resolvedCoverUrl = imageResolver.urlFormatter.format(coverUrl)
                } else {
                    val baseUrl = "https://" + URL(finalUrl).host
                    resolvedCoverUrl = if (coverUrl.startsWith("/")) baseUrl + coverUrl else baseUrl + "/" + coverUrl
                }
            }
        } catch (e: Throwable) {
            Log2.error(e, "Error formatting the cover URL: " + coverUrl)
        }

        // Obtener el id
        val id = InputMapReader.getString("ID", parsedData)

        // Extraer la descripción
        val description = InputMapReader.getString("DESCRIPTION", parsedData)

        // Extraer el autor(es)
        val author = InputMapReader.getString("AUTHOR", parsedData)

        // Extract properties from the map
        // Leer la propiedad __show_keys__
        val showKeys = (parsedData["__show_keys__"] as? Set<String>) ?: emptySet()

        // Filtrar el mapa antes de convertir a Map<String, String>
        val filteredParsedData: Map<String, Any> = if (parsedData.containsKey("__show_keys__")) {
            Log2.log("[Recipes] Filtering properties by show keys: $showKeys")
            // Only the listed keys survive, and the __show_keys__ entry itself is dropped unless
            // listed. If that value is not a Set, showKeys is empty and every property is dropped.
            parsedData.filterKeys { it in showKeys }
        } else {
            // Without show keys, every entry, including URL, TITLE and the others, becomes a
            // property.
            parsedData
        }

        val convertedProperties = filteredParsedData.mapValues { (_, value) ->
            when (value) {
                is List<*> -> value.joinToString(", ") // Si la propiedad es una lista, unir con ", "
                else -> value.toString() // Convertir a String en otros casos
            }
        }

        // Extract price and rating
        val price = parsedData["PRICE"] as? String
        // A missing or non-numeric price, or one that is not a String, becomes 0. For example,
        // "12.5" gives 12.5f and "n/a" gives 0.0f.
        val p = if (price != null && price.toFloatOrNull() != null) price.toFloatOrNull()!! else 0.0f
        val mRating = parsedData["RATING"] as? String
        val r = mRating?.toFloatOrNull() ?: 0.0f

        // The item is built fresh with dates cleared and status PENDING.
        return Item(
            item.internalId,
            id,
            title,
            description = description,
            author = author,
            url = finalUrl,
            cover = resolvedCoverUrl,
            properties = convertedProperties,
            startDate = null, endDate = null, price = p, rating = r,
            listId = item.listId, type = item.type, status = SyncState.PENDING,
            creation = dateUtils.now(),
            update = dateUtils.now()
        )
    }
}
