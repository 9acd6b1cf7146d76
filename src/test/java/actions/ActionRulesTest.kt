/*
 * Checks the actions' string transforms, placeholder filling, regex group choice, loops and
 * empty-result handling. Each test runs actions against a variables map and reads the map back.
 * Actions run in sequence over one map, so each can read what the earlier ones stored.
 */
package actions

import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.callbacks.OutputPublisher
import io.reactivex.rxjava3.core.Completable
import models.PlaceholderFiller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.presentationcommon.web.WebImpl
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActionRulesTest {

    private val web = WebImpl(WebView(ApplicationProvider.getApplicationContext()))

    private fun output(name: String, show: Boolean = false) = Output(name, OutputType.TEXT, show)

    /**
     * Concat subscribes each action only after the previous one completes, and blockingAwait holds
     * the test until all finish or rethrows the first error.
     */
    private fun run(vars: LinkedHashMap<String, Any>, vararg actions: Action) =
        Completable.concat(actions.map { it.execute(vars, web) }).blockingAwait()

    @Test
    fun transformActionsComputeTheirOutputsInOrder() {
        val vars = linkedMapOf<String, Any>(
            "INPUT" to "  The Title (2024) ",
            "JSON" to """{"data":{"rating":"8.5"}}""",
        )
        // Traced: removing the two leading spaces leaves "The Title (2024) ". The regex's groups
        // are "The Title" and "2024", and the shorter wins. Spaces encode as + and brackets as %28
        // and %29.
        run(
            vars,
            Replace(PlaceholderFiller, "\$INPUT", "  ", "", output("CLEAN"), "", null),
            Regex(PlaceholderFiller, "\$CLEAN", "^(.*) \\((\\d{4})\\)", output("YEAR", show = true), "", null),
            Store(PlaceholderFiller, "\$CLEAN!", output("TITLE", show = true), "", null),
            UrlEncode(PlaceholderFiller, "\$CLEAN", output("QUERY"), ""),
            JsonStoreText(PlaceholderFiller, "\$JSON", "$.data.rating", output("RATING"), "", null),
        )
        assertEquals("The Title (2024) ", vars["CLEAN"])
        assertEquals("2024", vars["YEAR"])
        assertEquals("The Title (2024) !", vars["TITLE"])
        assertEquals("The+Title+%282024%29+", vars["QUERY"])
        assertEquals("8.5", vars["RATING"])
        // Only outputs made with show = true are collected under SHOW_KEYS.
        assertEquals(setOf("YEAR", "TITLE"), vars[OutputPublisher.SHOW_KEYS])
    }

    @Test
    fun placeholdersFillLongestKeyFirstAndDropTheRest() {
        val vars = linkedMapOf<String, Any>("DATE" to "June 10", "DATE_END" to "June 12")
        // DATE_END is tried before DATE, so it is not read as DATE plus "_END"; the unknown
        // $MISSING becomes empty while the lowercase $place is left as written.
        assertEquals("June 10 - June 12 ", PlaceholderFiller.replacePlaceholders("\$DATE - \$DATE_END \$MISSING", vars))
        assertEquals("\$place stays", PlaceholderFiller.replacePlaceholders("\$place stays", vars))
        // A value that holds its own placeholder is filled in once.
        val filled = CompletableFuture.supplyAsync { PlaceholderFiller.replacePlaceholders("\$PRICE", linkedMapOf<String, Any>("PRICE" to "costs \$PRICE")) }
        // Run on another thread with a ten-second limit, so a filler that kept refilling fails the
        // test instead of hanging it.
        assertEquals("costs ", filled.get(10, TimeUnit.SECONDS))
    }

    @Test
    fun regexTakesTheShortestGroupOfTheFirstMatch() {
        assertEquals("a", Regex.shortestGroup("ab", "(a)b"))
        assertEquals("ab", Regex.shortestGroup("ab", "(ab)"))
        // Groups 123 and 12 both match; the shorter is taken, not the first.
        assertEquals("12", Regex.shortestGroup("x 123 y 12", "(\\d+) y (\\d+)"))
        assertEquals("", Regex.shortestGroup("abc", "(\\d+)"))
    }

    @Test
    fun loopsAreInclusiveAndReadTheirBoundsFromPlaceholders() {
        val vars = linkedMapOf<String, Any>("COUNT" to "5", "NAME_1" to "one", "NAME_3" to "three", "NAME_5" to "five")
        // Start 1, end read from $COUNT as 5, step 2: indexes 1, 3 and 5, the end included.
        val store = Store(PlaceholderFiller, "\$NAME_\$I", output("OUT_\$I"), "", Loop("I", 1, "\$COUNT", 2))
        run(vars, store)
        assertEquals(listOf("one", "three", "five"), listOf(vars["OUT_1"], vars["OUT_3"], vars["OUT_5"]))

        val indexes = mutableListOf<Int>()
        Loop("I", "\$COUNT", 6, 0).runLoop(vars, PlaceholderFiller) { _, index -> indexes += index }
        Loop("I", 3, 1, 1).runLoop(vars, PlaceholderFiller) { _, index -> indexes += index }
        Loop("I", "not a number", 0, 1).runLoop(vars, PlaceholderFiller) { _, index -> indexes += index }
        // Step 0 still moves by one (5, 6), a start above the end runs nothing, and an unparsable
        // start runs index 0.
        assertEquals(listOf(5, 6, 0), indexes)
    }

    @Test
    fun emptyResultsKeepAnExistingValue() {
        val vars = linkedMapOf<String, Any>("TITLE" to "kept", "EMPTY" to "x")
        run(
            vars,
            Store(PlaceholderFiller, "\$NOTHING", output("TITLE"), "", null),
            Replace(PlaceholderFiller, "\$EMPTY", "x", "", output("TITLE"), "", null),
            Regex(PlaceholderFiller, "abc", "(\\d)", output("TITLE"), "", null),
            Regex(PlaceholderFiller, "abc", "(\\d)", output("NEW"), "", null),
            JsonStoreText(PlaceholderFiller, "not json", "$.a", output("TITLE"), "", null),
        )
        assertEquals("kept", vars["TITLE"])
        // A failed regex still writes "" when the output has no value yet.
        assertEquals("", vars["NEW"])
        assertFalse(vars.containsKey(OutputPublisher.SHOW_KEYS))
    }
}
