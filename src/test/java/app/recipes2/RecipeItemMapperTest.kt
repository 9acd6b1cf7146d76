/*
 * Tests how RecipeItemMapper.fillItem copies a recipe run's variables, keyed by output name, onto
 * an existing item. The variables choose the url, title, cover, properties and the parsed numbers,
 * while the item's ids are kept and its status becomes PENDING.
 */
package app.recipes2

import app.covers.CoverResolver
import app.links.UrlResolver
import app.links.UrlValidator
import app.ui.compose.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.domain.model.SyncState
import java.util.Date

class RecipeItemMapperTest {

    private val mapper = RecipeItemMapper(UrlResolver(UrlValidator()), CoverResolver(UrlValidator(), UrlResolver(UrlValidator())), DateUtils())
    private val item = Item(internalId = 7, title = "Typed title", listId = 3, type = CloudItem.BOOK, creation = Date(0), update = Date(0))

    @Test
    fun anItemIsFilledFromTheRunsVariables() {
        // URL is not a valid URL, so INPUT is used instead. The relative cover resolves against
        // the url's origin. Only the keys named in __show_keys__ become properties, with lists
        // joined by ", ". An unparsable RATING becomes 0.
        val filled = mapper.fillItem(
            item,
            linkedMapOf(
                "URL" to "not a url",
                "INPUT" to "https://books.example.org/book/1",
                "TITLE" to "Dune",
                "COVER" to "/covers/1.jpg",
                "AUTHOR" to "Frank Herbert",
                "GENRES" to listOf("Science fiction", "Adventure"),
                "PRICE" to "12.5",
                "RATING" to "n/a",
                "__show_keys__" to setOf("AUTHOR", "GENRES"),
            ),
        )
        assertEquals("https://books.example.org/book/1", filled.url)
        assertEquals("Dune" to "https://books.example.org/covers/1.jpg", filled.title to filled.cover)
        assertEquals(mapOf("AUTHOR" to "Frank Herbert", "GENRES" to "Science fiction, Adventure"), filled.properties)
        assertEquals(12.5f to 0f, filled.price to filled.rating)
        assertEquals(Triple(7L, 3L, SyncState.PENDING), Triple(filled.internalId, filled.listId, filled.status))
    }

    @Test
    fun emptyOutputsKeepTheItemsTitleAndAbsoluteCoversStay() {
        // An empty TITLE keeps the typed title and an absolute cover stays as it is. Without
        // __show_keys__ every variable becomes a property. With neither URL nor INPUT, the url is
        // empty.
        val filled = mapper.fillItem(item, linkedMapOf("TITLE" to "", "COVER" to "https://img.example.org/c.png"))
        assertEquals("Typed title" to "https://img.example.org/c.png", filled.title to filled.cover)
        assertEquals("", filled.url)
        assertEquals(mapOf("TITLE" to "", "COVER" to "https://img.example.org/c.png"), filled.properties)
    }
}
