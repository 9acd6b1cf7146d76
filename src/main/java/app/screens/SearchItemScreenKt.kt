/*
 * Draws the item search screen as Compose UI. SearchItemScaffold wraps SearchItemList in a
 * ScreenSurface and passes every argument straight through. SearchItemList shows a single-line
 * search field on top of a lazy list of suggestion rows, each drawn by SearchItemCard. Typing
 * reports each new text through onSearchItem, and the keyboard's Done action calls onCreateItem.
 * The rows get their corner shapes and dividers from their index and the list size, so they read
 * as one grouped block.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import pro.listy.R
import pro.listy.presentation.itemcreation.ImageRatio
import pro.listy.presentation.itemcreation.ItemTypeConfig
import pro.listy.presentationcommon.model.ItemTypeUiModel
import screen.ScreenSurface
import style.screenStyle
import suggestion.ItemSuggestion
import theme.ItemImage
import theme.appColors

@Composable
fun SearchItemList(
    itemType: ItemTypeUiModel,
    onSearchItem: (String) -> Unit,
    suggestions: List<ItemSuggestion>,
    onSuggestionSelected: (ItemSuggestion) -> Unit,
    isCreating: Boolean,
    onCreateItem: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered flag that stops the focus request from running a second time while the composable
    // stays in composition.
    val batchTracking =
        remember { mutableStateOf(false) }
    // The constant key makes the effect run once on entering composition and not on
    // recompositions.
    LaunchedEffect(true) {
        // Focus the search field and open the keyboard only once
        if (!batchTracking.value) {
            focusRequester.requestFocus()
            // The keyboard controller may be null, and then only focus is requested.
            keyboardController?.show()
            batchTracking.value = true
        }
    }
    // Holds the field text locally so the field shows what was typed without waiting for the
    // caller.
    val sortBy =
        remember { mutableStateOf("") }
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(appColors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(horizontal = dimensionResource(R.dimen.normal_padding)),
        contentPadding = PaddingValues(vertical = dimensionResource(R.dimen.large_padding))
    ) {
        item {
            // The field is disabled while isCreating is true, so the text can't change during
            // creation.
            TextField(
                value = sortBy.value,
                onValueChange = {
                    sortBy.value = it
                    onSearchItem(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                enabled = !isCreating,
                singleLine = true,
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onCreateItem()
                })
            )
        }
        // The index and total count are passed down so each card can decide its own corners and
        // divider.
        itemsIndexed(suggestions) { index, suggestion ->
            SearchItemCard(suggestion, index, suggestions.size, itemType) {
                onSuggestionSelected(suggestion)
            }
        }
    }
}

@Composable
fun SearchItemScaffold(
    itemType: ItemTypeUiModel,
    onSearchItem: (String) -> Unit,
    suggestions: List<ItemSuggestion>,
    onSuggestionSelected: (ItemSuggestion) -> Unit,
    isCreating: Boolean,
    onCreateItem: () -> Unit
) = ScreenSurface(screenStyle()) {
    SearchItemList(
        itemType = itemType,
        onSearchItem = onSearchItem,
        suggestions = suggestions,
        onSuggestionSelected = onSuggestionSelected,
        isCreating = isCreating,
        onCreateItem = onCreateItem
    )
}

@Composable
fun SearchItemCard(
    sortByItem: ItemSuggestion,
    layoutManager: Int,
    sortState: Int,
    itemsItem: ItemTypeUiModel,
    onClick: () -> Unit
) {
    // The config for the item type supplies the placeholder image and the image ratio used below.
    val config = ItemTypeConfig.fromType(itemsItem.value)
    // Only the first and last rows of the group get rounded corners
    val shape = if (sortState == 1) {
        RoundedCornerShape(10)
    } else if (layoutManager == 0) {
        RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
    } else if (layoutManager == sortState - 1) {
        RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
    } else {
        RoundedCornerShape(0)
    }
    // The whole row is clickable and filled with the surface colour in the chosen shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .background(appColors.surface, shape)
            .padding(dimensionResource(R.dimen.extra_small_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image comes from the suggestion's imageUrl, with the type's drawable as the painter;
        // its ratio string resource is parsed to a Float.
        ItemImage(
            sortByItem.imageUrl,
            painterResource(config.imageRes),
            when (config.imageRatio) {
                ImageRatio.SQUARED -> stringResource(R.string.image_ratio_squared).toFloat()
                ImageRatio.VERTICAL -> stringResource(R.string.image_ratio_vertical).toFloat()
            },
            Modifier.width(48.dp),
            4,
            appColors.outline,
            appColors.placeholderTint,
            24
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.normal_padding)))
        // weight(1f) gives the text column all the width left after the 48.dp image and the
        // spacer.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensionResource(R.dimen.extra_small_padding))
        ) {
            // The title is cut to one line, in Roboto at 17.sp with slightly tightened letter
            // spacing.
            Text(
                text = sortByItem.title,
                color = appColors.textPrimary,
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.font_family_roboto)),
                letterSpacing = (-0.02).em,
                maxLines = 1
            )
            val subtitle = sortByItem.subtitle
            // An empty subtitle skips both the spacer and the second text, so the row keeps only
            // the title.
            if (subtitle.isNotEmpty()) {
                Spacer(Modifier.height(dimensionResource(R.dimen.extra_small_padding)))
                Text(
                    text = subtitle,
                    color = appColors.textSecondary,
                    fontSize = 12.sp,
                    maxLines = 1
                )
            }
        }
    }
    // Every row but the last gets a divider; with 3 suggestions, dividers follow indexes 0 and 1.
    if (layoutManager != sortState - 1) {
        Divider(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.extra_small_padding)),
            color = appColors.outline,
            thickness = 0.5.dp
        )
    }
}
