/*
 * Checks that the app's string and theme resources resolve under Robolectric.
 */
package pro.listy

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appResourcesLoad() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Lists", context.getString(R.string.app_name))
        // The theme in the manifest's application info must be R.style.AppTheme.
        assertEquals(R.style.AppTheme, context.applicationInfo.theme)
    }
}
