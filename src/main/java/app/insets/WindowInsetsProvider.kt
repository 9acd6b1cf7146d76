package app.insets

import android.content.Context
import android.view.WindowManager

/**
 * Provider for reading the app's window insets.
 */
internal object WindowInsetsProvider {

    /**
     * Read current window insets from system.
     */
    fun currentInsets(context: Context): androidx.core.view.WindowInsetsCompat {
        // currentWindowMetrics is only available on API level 30 and higher.
        val inset = context.getSystemService(WindowManager::class.java).currentWindowMetrics
                .windowInsets
        return androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(inset, null)
    }
}
