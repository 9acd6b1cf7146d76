/*
 * Builds the settings bottom sheet for a list with Jetpack Compose. ListSettingsScreen turns a
 * LiveData of ListSettingsViewState into Compose state. It passes the fields through
 * ListSettingsContent, which applies the theme, to ListOptionsSheet, which lays out the icon, the
 * editable name, the option rows and the optional publish and lock cards. User actions go back up
 * as callbacks: onSaveChanges for the name, onPublishClick and onSecureListClick for the switches.
 * The publish card also reads the sign-in session, publishing progress and share messages from
 * view models obtained with viewModel(), so it needs a ViewModelStoreOwner in the composition.
 */
package app.listoptions

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewmodel.compose.viewModel
import app.icon.ListIcon
import app.share.ShareViewModel
import app.theme.AppTheme
import app.ui.AppColors
import app.ui.BodyText
import app.ui.ListNameField
import app.ui.OptionItem
import app.ui.OptionRow
import app.ui.SectionHeaderText
import app.ui.TitleText
import io.github.jan.supabase.compose.auth.composable.rememberSignInWithGoogle
import pro.listy.R
import pro.listy.presentation.listoptions.ListOptionsViewModel

/**
 * Renders the list settings sheet from the observed [viewState].
 */
@Composable
fun ListSettingsScreen(
    darkTheme: Boolean,
    viewState: LiveData<ListSettingsViewState>,
    onSecureListClick: (Boolean) -> Unit,
    onPublishClick: (Boolean) -> Unit,
    onSaveChanges: (String) -> Unit,
    showPublicListOption: Boolean,
) {
    // remember(viewState) keeps one flow across recompositions, so collection restarts only when a
    // different LiveData is passed. Until the LiveData emits, the default ListSettingsViewState()
    // is drawn.
    val state by remember(viewState) { viewState.asFlow() }.collectAsState(ListSettingsViewState())

    ListSettingsContent(
        darkTheme = darkTheme,
        canSecure = state.canSecure,
        isSecured = state.isSecured,
        isPublished = state.isPublished,
        icon = state.icon,
        options = state.options,
        onSecureListClick = onSecureListClick,
        onPublishClick = onPublishClick,
        onSaveChanges = onSaveChanges,
        name = state.name,
        publicUrl = state.publicUrl,
        showPublicListOption = showPublicListOption,
    )
}

/**
 * Wraps the list options sheet in the app theme.
 */
@Composable
fun ListSettingsContent(
    darkTheme: Boolean,
    canSecure: Boolean,
    isSecured: Boolean,
    isPublished: Boolean,
    icon: Pair<ListIcon, () -> Unit>?,
    options: List<Pair<OptionItem, () -> Unit>>,
    onSecureListClick: (Boolean) -> Unit,
    onPublishClick: (Boolean) -> Unit,
    onSaveChanges: (String) -> Unit,
    name: String,
    publicUrl: String,
    showPublicListOption: Boolean,
) {
    AppTheme(darkTheme) {
        // The arguments are positional and must follow ListOptionsSheet's parameter order. Several
        // are Boolean, so swapping isSecured and isPublished would still compile but would wire
        // the wrong switches.
        ListOptionsSheet(
            canSecure,
            isSecured,
            isPublished,
            icon,
            options,
            onSecureListClick,
            onPublishClick,
            onSaveChanges,
            name,
            publicUrl,
            showPublicListOption,
        )
    }
}

/**
 * Setting that publishes the list; signs the user in with Google first when needed
 * and shows the public link once the list is published.
 */
@Composable
fun GoogleSignInSection(
    published: Boolean,
    onPublishClick: (Boolean) -> Unit,
    publicUrl: String,
    shareViewModel: ShareViewModel = viewModel(),
    listViewModel: ListOptionsViewModel = viewModel(),
) {
    val context = LocalContext.current
    val message by shareViewModel.message.collectAsState()
    // isPublishing starts as false before its flow emits. pendingPublish starts as the current
    // published value, so a sign-in result that arrives before the view model emits republishes
    // the current state.
    val isPublishing by listViewModel.isPublishing.collectAsState(false)
    val signInResult by listViewModel.signInResult.collectAsState()
    val session by listViewModel.session.collectAsState()
    val pendingPublish by listViewModel.pendingPublish.collectAsState(published)
    // Registers onGoogleSignInResult as the handler for the Google sign-in flow. The Switch below
    // starts that flow with startFlow().
    val signInState = listViewModel.composeAuth.rememberSignInWithGoogle(listViewModel::onGoogleSignInResult)

    // The published look is held back while a publish is running. For example, published=true with
    // isPublishing=true shows the unpublished title and description and hides the link row until
    // publishing ends.
    val showPublished = published && !isPublishing

    // Keyed on the message value, so a toast appears only when the message changes. A null message
    // shows nothing, and the same text emitted twice in a row does not toast again.
    LaunchedEffect(message) {
        message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    // Completes a toggle that was interrupted by sign-in: once a sign-in result is present, the
    // publish value held in pendingPublish is sent to onPublishClick. The effect runs again for
    // each distinct result, including one already stored when this section enters composition.
    LaunchedEffect(signInResult) {
        if (signInResult != null) {
            onPublishClick(pendingPublish)
        }
    }

    val title = if (showPublished) {
        stringResource(id = R.string.public_list_title_published)
    } else {
        stringResource(id = R.string.public_list_title)
    }

    val description = if (showPublished) {
        stringResource(id = R.string.public_list_description_published)
    } else {
        stringResource(id = R.string.public_list_description)
    }

    Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
        Column(
            modifier = Modifier
                .background(AppColors.cardBackground, RoundedCornerShape(10.dp))
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TitleText(title, Modifier.weight(1f))
                Box(modifier = Modifier.size(60.dp, 48.dp), contentAlignment = Alignment.CenterEnd) {
                    // While publishing, a spinner replaces the switch, so it cannot be toggled
                    // again until the current publish finishes. The fixed 60×48 dp box keeps the
                    // row height stable when the two swap.
                    if (isPublishing) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = AppColors.accent,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        // checked follows published, not showPublished, so the switch shows the
                        // stored state. When there is no session, the tapped value is not sent on
                        // here; sign-in starts instead, and the later publish uses pendingPublish.
                        Switch(
                            checked = published,
                            onCheckedChange = { checked ->
                                // Publishing requires a signed-in user.
                                if (session == null) signInState.startFlow() else onPublishClick(checked)
                            },
                        )
                    }
                }
            }
            Divider(modifier = Modifier.padding(bottom = 8.dp), color = AppColors.divider)
            // The link row and the 8 dp spacer after it exist only in the published look.
            // Otherwise, the divider leads straight into the description.
            if (showPublished) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.secondaryBackground, RoundedCornerShape(8.dp))
                        .padding(vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A long URL stays on one line and scrolls sideways inside the weighted space.
                    // Tapping the text opens publicUrl through listViewModel.openPublicList with
                    // the current context.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp)
                            .horizontalScroll(rememberScrollState())
                            .clickable { listViewModel.openPublicList(context, publicUrl) },
                    ) {
                        Text(text = publicUrl, color = AppColors.primaryText, maxLines = 1)
                    }
                    // Sharing goes through shareViewModel. Any message that view model emits is
                    // shown by the toast effect above.
                    TextButton(
                        onClick = { shareViewModel.share(publicUrl) },
                        colors = ButtonDefaults.textButtonColors(contentColor = AppColors.accent),
                        contentPadding = PaddingValues(horizontal = 16.dp),
                    ) {
                        Icon(Icons.Default.Share, contentDescription = null)
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            BodyText(description, Modifier)
        }
    }
}

/**
 * Scrollable sheet with the list icon, name field, options and list settings.
 */
@Composable
fun ListOptionsSheet(
    canSecure: Boolean,
    isSecured: Boolean,
    isPublished: Boolean,
    icon: Pair<ListIcon, () -> Unit>?,
    options: List<Pair<OptionItem, () -> Unit>>,
    onSecureListClick: (Boolean) -> Unit,
    onPublishClick: (Boolean) -> Unit,
    onSaveChanges: (String) -> Unit,
    name: String,
    publicUrl: String,
    showPublicListOption: Boolean,
) {
    val focusManager = LocalFocusManager.current

    // Local edit text is reset whenever name changes in the state, which drops unsaved edits.
    // Recompositions with the same name keep what the user typed.
    var text by remember(name) { mutableStateOf(name) }

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Image(painter = painterResource(R.drawable.bottom_sheet_handle), contentDescription = "")
        Spacer(modifier = Modifier.height(16.dp))
        // When icon is null, the circle is omitted, but the spacers around it remain, leaving a 32
        // dp gap between the handle and the name field.
        if (icon != null) {
            val (listIcon, onIconClick) = icon
            // A corner radius of 32.5 dp is half the 65 dp size, which clips the box to a circle.
            Box(
                modifier = Modifier
                    .size(65.dp)
                    .clip(RoundedCornerShape(32.5.dp))
                    .background(AppColors.secondaryBackground)
                    .clickable(onClick = onIconClick),
                contentAlignment = Alignment.Center,
            ) {
                // Color.Unspecified draws the drawable in its own colors instead of tinting it.
                Icon(
                    painter = painterResource(listIcon.res),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = Color.Unspecified,
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        ListNameField(
            Modifier
                .fillMaxWidth()
                .padding(12.dp),
            text,
            { text = it },
            text,
            false,
            {
                // Saves the text as currently edited and then drops focus from the field. The save
                // does not run on each keystroke, only when this callback fires.
                onSaveChanges(text)
                focusManager.clearFocus()
            },
            3,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Options are drawn in list order, each with its own click handler. An empty list leaves
        // only the surrounding spacers.
        for ((item, onClick) in options) {
            OptionRow(item, onClick)
        }
        Spacer(modifier = Modifier.height(16.dp))
        SectionHeaderText(
            stringResource(id = R.string.options_title),
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The publish and lock cards are controlled by separate flags, so either, both or neither
        // may appear below the options header.
        if (showPublicListOption) {
            GoogleSignInSection(isPublished, onPublishClick, publicUrl)
        }
        if (canSecure) {
            LockedSettingRow(isSecured, onSecureListClick)
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Setting that locks the list, with a description and, while unlocked, a note about locking.
 */
@Composable
fun LockedSettingRow(
    secured: Boolean,
    onSecureListClick: (Boolean) -> Unit,
) {
    Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
        Column(
            modifier = Modifier
                .background(AppColors.cardBackground, RoundedCornerShape(10.dp))
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The title describes the current lock state: the enabled string when secured, and
                // the disabled fallback string otherwise.
                val title = if (secured) R.string.list_setting_locked_enabled else R.string.list_setting_locked_disabled_fallback
                TitleText(stringResource(id = title), Modifier.weight(1f))
                // The new checked value goes straight to the caller. The switch moves only when
                // the caller's state changes secured.
                Switch(
                    checked = secured,
                    onCheckedChange = { onSecureListClick(it) },
                )
            }
            Divider(modifier = Modifier.padding(bottom = 8.dp), color = AppColors.divider)
            BodyText(stringResource(id = R.string.list_setting_locked_description), Modifier)
            // The extra note about locking appears only while the list is unlocked. Once the list
            // is secured, just the description remains.
            if (!secured) {
                BodyText(stringResource(id = R.string.list_setting_locked_about), Modifier.padding(top = 8.dp))
            }
        }
    }
}
