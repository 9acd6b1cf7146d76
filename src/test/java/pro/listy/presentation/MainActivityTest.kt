package pro.listy.presentation

import android.content.Intent
import android.net.Uri
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pro.listy.R
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theAppStartsOnTheOnboarding() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            assertEquals(1, activity.downloader.disposables.size())
            assertNotNull(activity.enrichmentRunner.source)
            assertSame(activity.binding.webViewsContainer, activity.recipesExecutorFactory.webViewsContainer)
            val primary = activity.findViewById<Button>(R.id.primary_action_button)
            val secondary = activity.findViewById<Button>(R.id.secondary_action_button)
            println("First screen: ${primary.text} | ${secondary.text}")
            assertEquals(activity.getString(R.string.onboarding_primary_action), primary.text.toString())
        }
    }

    @Test
    fun anImportLinkReachesTheDownloaderAndItsRecipe() {
        val logs = CopyOnWriteArrayList<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logs += message
            }
        })
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("listy://import?url=https://books.example.org/b/1"))
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().use {
            val deadline = System.currentTimeMillis() + 20_000
            while (logs.none { it.startsWith("[Downloader] https://books.example.org/b/1 goes through recipe") }) {
                check(System.currentTimeMillis() < deadline) { "not reached: $logs" }
                Thread.sleep(50)
            }
        }
        Timber.uprootAll()
    }
}
