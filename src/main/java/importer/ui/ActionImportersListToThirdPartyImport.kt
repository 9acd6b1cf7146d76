/*
 * Describes navigation from the importers list to the third-party import screen. actionId names
 * the navigation action, and arguments packs the five platform fields into a Bundle.
 */
package importer.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import pro.listy.R

/**
 * Navigation action from importers list to third party import screen
 */
data class ActionImportersListToThirdPartyImport(
    val platformId: String,
    val platformName: String,
    val platformIconUrl: String,
    val platformLinkUrl: String,
    val importAvailable: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_importers_list_to_third_party_import


    /**
     * Builds a new Bundle on each read. Its keys must match those that
     * ThirdPartyImportFragmentArgs.fromBundle requires, or that call throws.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("platformId", platformId)
            putString("platformName", platformName)
            putString("platformIconUrl", platformIconUrl)
            putString("platformLinkUrl", platformLinkUrl)
            putBoolean("importAvailable", importAvailable)
        }
}
