package app.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.repository.ThermalThreadLimiter
import app.importers.PendingEnrichmentStore
import app.settings.PreferencesStore
import com.amplitude.experiment.ExperimentClient
import com.google.gson.Gson
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.listy.di.SupabaseModule

/** The parts of the app's start that build today (AppComponent itself is still out of the build). */
@RunWith(RobolectricTestRunner::class)
class DiStartTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theSchedulerIsTheIoDispatcher() {
        assertSame(Dispatchers.IO, CoreModule.provideScheduler())
    }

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
        store.addPendingId(3)
        assertEquals(setOf(3L, 7L), PendingEnrichmentStore(PreferencesStore(context)).loadPendingIds())
    }

    @Test
    fun experimentVariantsAreOffUnlessSetLocally() {
        val client = ExperimentClient(context)
        assertEquals("off", client.variant("new_onboarding").value)
        context.getSharedPreferences(ExperimentClient.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString("new_onboarding", "on").commit()
        assertEquals("on", client.variant("new_onboarding").value)
    }

    @Test
    fun theSupabaseClientIsBuiltWithAuthPostgrestAndTheGsonSerializer() {
        val client = createSupabaseClient("https://your-project-ref.supabase.co", "SUPABASE_KEY") {
            install(Auth)
            install(Postgrest)
            defaultSerializer = SupabaseModule.provideSupabaseSerializer(Gson())
        }
        assertNotNull(client.pluginManager.getPluginOrNull(Auth))
        assertNotNull(client.pluginManager.getPluginOrNull(Postgrest))
    }
}
