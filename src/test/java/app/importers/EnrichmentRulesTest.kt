/*
 * Checks that the thread limit stays between one and the core count, and that pending enrichment
 * ids persist through the preferences.
 */
package app.importers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.repository.ThermalThreadLimiter
import app.settings.PreferencesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnrichmentRulesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theThreadLimitLiesBetweenOneAndTheCoreCount() {
        val limiter = ThermalThreadLimiter(context)
        assertTrue(limiter.getThreadLimit() in 1..limiter.getCoreCount())
    }

    @Test
    fun pendingEnrichmentIdsAreKeptInThePreferences() {
        val store = PendingEnrichmentStore(PreferencesStore(context))
        store.addPendingId(3)
        store.addPendingId(7)
        // Adding 3 a second time stores it once. A fresh store over a fresh PreferencesStore still
        // reads both ids.
        store.addPendingId(3)
        assertEquals(setOf(3L, 7L), PendingEnrichmentStore(PreferencesStore(context)).loadPendingIds())
    }
}
