package theme

import app.ui.AppColors

/** The category screen's colours, from the app's one palette. */
object CustomTheme {
    val itemTypeBackground = AppColors.cardBackground
    val primaryText = AppColors.primaryText
}
