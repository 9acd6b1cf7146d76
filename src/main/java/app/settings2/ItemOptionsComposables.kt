package app.settings2

/** The settings screen's row actions (the settings fragment handles them). */
interface ItemOptionsComposables {
    fun showPaywall()
    fun signOut()
    fun showWrapped()
    fun sendFeedback()
    fun rateApp()
    fun openPrivacyPolicy()
    fun openLicenses()
}
