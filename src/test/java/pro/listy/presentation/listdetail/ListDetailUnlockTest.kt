/*
 * Checks that a secure list hides its items behind a biometric prompt. The list is created and
 * then updated to a copy with secure = true, after which MainActivity opens it. The test cancels
 * the first prompt and checks that the locked view shows with no rows. It then starts a new prompt
 * with the unlock button, completes it successfully, and waits for the item's row to appear. The
 * file uses its own awaitUntil, which advances the main looper in 50 ms steps.
 */
package pro.listy.presentation.listdetail

import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.ListCreationParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import pro.listy.presentation.MainActivity
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ListDetailUnlockTest {

    @Test
    fun aLockedListShowsItsItemsOnlyAfterUnlocking() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<CustomApplication>().component
        component.preferencesStoreProvider.get().writeBoolean("onboarding", true)
        val lists = component.listsRepositoryProvider.get()
        val id = lists.createList(ListCreationParams("Diary", CloudItem.TASK, Date(1), Date(1), 0))
        // The list is created without the flag, so secure is set by updating a copy of the stored
        // list.
        lists.update(lists.getList(id)!!.copy(secure = true))
        component.itemsRepositoryProvider.get().addItem(id, Item(title = "Secret", type = CloudItem.TASK, creation = Date(1), update = Date(1)))
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val home = activity.findViewById<RecyclerView>(R.id.lists)
            awaitUntil { home.childCount == 1 }
            home.getChildAt(0).performClick()
            fun rows(): List<String> {
                val recycler = activity.findViewById<RecyclerView>(R.id.items) ?: return emptyList()
                return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }
            }
            // Opening the list raises the prompt, whose title must be the locked-list message.
            awaitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
            assertEquals("This list is locked", ShadowBiometricPrompt.getCurrentPrompt()?.title)

            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
            // awaitUntil runs one idle round before it checks, so a condition that is already true
            // just lets the cancel result reach the screen.
            awaitUntil { true }
            assertTrue(activity.findViewById<View>(R.id.locked_view).isShown)
            // While locked, no item rows are shown, and rows also returns empty if the recycler is
            // absent.
            assertEquals(emptyList<String>(), rows())

            // The unlock button must start a new prompt, and only its successful result shows the
            // stored "Secret" item.
            activity.findViewById<View>(R.id.unlock_button).performClick()
            awaitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            awaitUntil { rows() == listOf("Secret") }
        }
        component.databaseProvider.get().close()
    }

    /**
     * The do-while idles and sleeps before its first check, so even a condition that is already
     * true costs one round. The deadline is checked at the top of each round, failing with "not
     * reached" after 10 000 ms of wall time.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            check(System.currentTimeMillis() < deadline) { "not reached" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done())
    }
}
