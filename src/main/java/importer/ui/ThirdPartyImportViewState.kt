package importer.ui

/**
 * State for Third-Party Import screen
 * Composite state that combines all data needed for display
 *
 * @property platformName Name of the platform being imported from
 * @property platformIconUrl Icon URL for the platform
 * @property isImportAvailable Whether import is available for this platform
 * @property isImporting Whether import is currently in progress
 */
data class ThirdPartyImportViewState(
    val platformName: String = "",
    val platformIconUrl: String = "",
    val isImportAvailable: Boolean = false,
    val isImporting: Boolean = false
)
