/*
 * Draws a bottom-sheet panel for importing data from a third-party platform, driven entirely by
 * the ThirdPartyImportViewState passed in. ImporterScreen applies the app theme, following the
 * system dark-mode setting, and hands off to ImporterContent. ImporterContent layers the sheet
 * with a progress overlay while isImporting is true. ImportSheet lists one or two StepRow entries,
 * depending on isImportAvailable, and passes their clicks straight to the caller's callbacks. No
 * state is kept here, so each recomposition reflects whatever view state the caller supplies.
 */
package importer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import image.ImageWithLabel
import pro.listy.R
import androidx.compose.material.MaterialTheme
import app.theme.AppTheme
import app.ui.AppColors
import app.ui.BodyText
import app.ui.LabelText
import app.ui.TitleText

@Composable
fun StepRow(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit
) {
    // The clickable modifier comes before padding, so taps on the padded margin also trigger
    // onClick and show the ripple across the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                horizontal = dimensionResource(id = R.dimen.normal_padding),
                vertical = dimensionResource(id = R.dimen.normal_padding)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon tile is 40dp with a 22dp icon inside. The icon is tinted with the theme
        // background colour, so it shows as a cut-out against the accent tile in either theme.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.accent),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = MaterialTheme.colors.background
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.normal_padding)))
        // weight(1f) gives the title whatever width remains after the tile, the two spacers and
        // the chevron. A long title wraps to at most two lines instead of pushing the chevron out
        // of the row.
        BodyText(text = title, modifier = Modifier.weight(1f), maxLines = 2)
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.normal_padding)))
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColors.secondaryText
        )
    }
}

@Composable
fun ImportSheet(
    viewState: ThirdPartyImportViewState,
    onHowToExportClick: () -> Unit,
    onImportClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.normal_padding)))
        Image(
            painter = painterResource(id = R.drawable.bottom_sheet_handle),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.large_padding)))
        // clip is applied before background, so the card colour is painted inside the 22dp rounded
        // corners rather than as a square behind the image.
        ImageWithLabel(
            imageAddress = viewState.platformIconUrl,
            modifier = Modifier
                .size(96.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(AppColors.cardBackground)
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.normal_padding)))
        // platformName is passed as a format argument to the string resource, so the title text
        // names the platform currently shown in the view state.
        TitleText(
            text = stringResource(id = R.string.importer_platform_title, viewState.platformName),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.normal_padding)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.large_padding)))
        StepRow(
            icon = Icons.Outlined.MenuBook,
            title = stringResource(R.string.importer_step_export),
            onClick = onHowToExportClick
        )
        // The divider and second step appear only when import is available, so the divider never
        // shows without a row below it.
        if (viewState.isImportAvailable) {
            StepDivider()
            StepRow(
                icon = Icons.Default.FileUpload,
                title = stringResource(R.string.importer_step_import),
                onClick = onImportClick
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.extra_large_padding)))
    }
}

/**
 * The caller's modifier is applied first, so ImporterContent's matchParentSize sizes the overlay
 * before fillMaxWidth and the rest are added. The opaque theme background then hides the sheet
 * beneath it.
 */
@Composable
fun ImportProgress(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            // Swallows clicks so the sheet underneath can't be used while importing
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
            .padding(vertical = dimensionResource(R.dimen.extra_large_padding)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.normal_padding),
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = AppColors.accent,
            strokeWidth = 3.dp
        )
        LabelText(text = stringResource(id = R.string.import_in_progress), textAlign = TextAlign.Center)
    }
}

@Composable
fun StepDivider() {
    // startIndent 72dp leaves the first 72dp of the line undrawn, so the separator begins to the
    // right of the row's leading edge.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.cardBackground,
        thickness = 1.dp,
        startIndent = 72.dp
    )
}

@Composable
fun ImporterContent(
    viewState: ThirdPartyImportViewState,
    onHowToExportClick: () -> Unit,
    onImportClick: () -> Unit
) {
    // wrapContentHeight lets the Box take the sheet's height, and only the top corners are
    // rounded. ImportProgress is emitted after ImportSheet, so it draws on top.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(MaterialTheme.colors.background)
    ) {
        ImportSheet(viewState, onHowToExportClick, onImportClick)
        if (viewState.isImporting) {
            // matchParentSize gives the overlay the Box's size without taking part in measuring
            // it. Showing or hiding the spinner therefore never changes the sheet's height.
            ImportProgress(Modifier.matchParentSize())
        }
    }
}

@Composable
fun ImporterScreen(viewState: ThirdPartyImportViewState,
                   onHowToExportClick: () -> Unit,
                   onImportClick: () -> Unit) {
    // isSystemInDarkTheme is read on each composition, so switching the system theme recomposes
    // the screen in the matching colours.
    AppTheme(isSystemInDarkTheme()) {
        ImporterContent(viewState, onHowToExportClick, onImportClick)
    }
}
