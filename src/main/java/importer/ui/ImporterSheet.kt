/*
 * Composes the importers screen as a themed column: a header with the close button and title, over
 * a body chosen from the view state. Loading takes precedence over an error, an error over an
 * empty list, and only a non-empty list shows the importer rows. Each row shows the importer's
 * icon and name. The empty and error states share one message layout, and both are given the close
 * callback for their button.
 */
package importer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.importers.model.Importer
import app.theme.AppTheme
import app.ui.AppColors
import app.ui.BodyText
import app.ui.TitleText
import image.ImageWithLabel
import pro.listy.R
import androidx.compose.material.Divider as MaterialDivider

/** The importers list screen: a close button, then the importers, a progress, the error or the empty state. */
@Composable
fun ImporterScreen(state: ImportersViewState, onSelect: (Importer) -> Unit, onClose: () -> Unit) {
    // The theme follows the system dark mode setting as read on each composition.
    AppTheme(isSystemInDarkTheme()) {
        ImporterContent(state, onSelect, onClose)
    }
}

@Composable
fun ImporterContent(state: ImportersViewState, onSelect: (Importer) -> Unit, onClose: () -> Unit) {
    Column(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.Default.Close, stringResource(R.string.action_close)) }
            TitleText(stringResource(R.string.importers_title), Modifier.weight(1f))
        }
        // onClose is also passed to the body, so the empty and error buttons close the screen just
        // as the header button does.
        ImporterSheet(state, onSelect, onClose)
    }
}

@Composable
fun ImporterSheet(state: ImportersViewState, onSelect: (Importer) -> Unit, onClose: () -> Unit) {
    when {
        state.isLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = AppColors.accent) }
        state.hasError -> ErrorState(onClose, state.errorMessage.orEmpty())
        // This branch is reached only when neither loading nor an error is flagged. An empty
        // platforms list then shows the empty message instead of a blank area.
        state.platforms.isEmpty() -> EmptyState(onClose)
        else -> ImporterList(state.platforms, onSelect)
    }
}

@Composable
fun ImporterList(items: List<Importer>, onItemClick: (Importer) -> Unit) {
    // The rows sit in a scrolling column, not a lazy list, so every importer is composed at once.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        ImportersListContent(items, onItemClick)
    }
}

@Composable
fun ItemsGroup(content: @Composable () -> Unit) {
    Column(Modifier.padding(dimensionResource(R.dimen.normal_padding))) { content() }
}

@Composable
fun ImporterItem(importerPlatform: Importer, onClick: () -> Unit) {
    // The padding comes after clickable, so the 12dp above and below each row is part of the touch
    // area.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
        Alignment.CenterVertically,
    ) {
        ImageWithLabel(importerPlatform.iconUrl, Modifier.size(40.dp))
        // The name takes whatever width remains after the 40dp icon and the spacing.
        TitleText(importerPlatform.name, Modifier.weight(1f))
    }
}

@Composable
fun Divider() {
    // The aliased import keeps this Divider from calling itself.
    MaterialDivider(color = AppColors.divider)
}

@Composable
fun EmptyState(onAction: () -> Unit) {
    MessageState(stringResource(R.string.importers_empty), onAction)
}

@Composable
fun ErrorState(onRetry: () -> Unit, message: String) {
    // ImporterSheet has already turned a missing error message into an empty string before it gets
    // here.
    MessageState(message, onRetry)
}

@Composable
private fun MessageState(message: String, onAction: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(dimensionResource(R.dimen.large_padding)), Arrangement.Center, Alignment.CenterHorizontally) {
        BodyText(message, Modifier)
        // The button is always labelled as the close action, whatever callback it is given.
        TextButton(onClick = onAction) { BodyText(stringResource(R.string.action_close), Modifier) }
    }
}
