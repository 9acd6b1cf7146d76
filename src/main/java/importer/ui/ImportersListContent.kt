/*
 * Renders the given platforms inside one group, with one ImporterItem per entry, and each click
 * passes that item's platform to onItemClick.
 */
package importer.ui

import androidx.compose.runtime.Composable
import importer.model.ImporterPlatform

/**
 * Main content container for importer platforms list
 */
@Composable
fun ImportersListContent(
    platforms: List<ImporterPlatform>,
    onItemClick: (ImporterPlatform) -> Unit,
) {
    ItemsGroup {
        platforms.forEachIndexed { index, platform ->
            ImporterItem(
                importerPlatform = platform,
                onClick = { onItemClick(platform) },
            )
            // A Divider goes only between items, so three platforms get two dividers and an empty
            // list gets none.
            if (index < platforms.size - 1) {
                Divider()
            }
        }
    }
}
