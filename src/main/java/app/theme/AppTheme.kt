/*
 * Wraps Compose content in MaterialTheme, using the light or dark default palette with
 * AppColors.accent as the primary colour.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import app.ui.AppColors

/** The app's theme for Compose screens, light or dark. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // Only primary is overridden, so every other colour keeps its Material default.
    val colors = if (darkTheme) darkColors(primary = AppColors.accent) else lightColors(primary = AppColors.accent)
    MaterialTheme(colors = colors, content = content)
}
