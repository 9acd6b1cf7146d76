/*
 * Builds the settings sheet in Jetpack Compose from small reusable pieces: clickable rows with a
 * leading icon, a title that takes the free middle space and an optional trailing arrow or status,
 * grouped into rounded cards with indented dividers and headed by captions. SettingsRoute collects
 * the view model's state flows, reacts to sign-in requests and toast events, and passes plain
 * values down through SettingsContent, which applies the theme, to SettingsScreen, which lays out
 * the sections. User actions go back out through the ItemOptionsComposables callback or the view
 * model's toggleSync. Google sign-in runs through the NativeSignInState that SettingsRoute
 * creates.
 */
package app.settings2

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material.icons.outlined.ExitToApp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.banner.BannerStyle
import app.banner.PromoBanner
import app.ui.AppColors
import app.ui.BodyText
import app.ui.CaptionText
import app.ui.LabelTextStyle
import app.theme.AppTheme
import app.wrapped.ClientSettings
import io.github.jan.supabase.compose.auth.composable.NativeSignInState
import io.github.jan.supabase.compose.auth.composable.rememberSignInWithGoogle
import pro.listy.R

/* ================= PRO ================= */

@Composable
fun ListyProSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Padding is applied after clickable, so the touch target and ripple cover the padded area as
    // well as the content.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_listy),
            contentDescription = "",
            modifier = Modifier.width(20.dp).height(20.dp)
        )

        Spacer(Modifier.width(16.dp))

        // The weight takes all width left after the icon, status label and arrow are measured, so
        // the status and arrow stay at the end and a long title is cut to one line.
        BodyText(
            text = stringResource(R.string.setting_listypro_title),
            modifier = Modifier.weight(1f),
            maxLines = 1
        )

        Text(
            text = stringResource(R.string.setting_listypro_status),
            modifier = Modifier.wrapContentWidth(),
            color = AppColors.accent,
            maxLines = 1,
            style = LabelTextStyle
        )

        Spacer(Modifier.width(4.dp))

        Icon(
            imageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
            contentDescription = "",
            modifier = Modifier.width(20.dp).height(20.dp),
            tint = AppColors.iconTint
        )
    }
}

/* ================= AUTH ================= */

@Composable
fun AuthButton(
    callback: ItemOptionsComposables,
    text: String?,
    signInState: NativeSignInState
) {
    // A non-null text is treated as the signed-in account label, so one value drives both the
    // label and which branch is shown; a null value shows only the sign-in row.
    if (text != null) {
        // Signed in: show the account and a sign-out action
        SettingRowWithIcons(
            text = text,
            icon = Icons.Outlined.AccountCircle,
            overflow = TextOverflow.Ellipsis,
            showTrailing = false
        )
        // The account row has no onClick and falls back to SettingRowWithIcons' empty default, so
        // only the sign-out row below it does anything when tapped.
        SettingsDivider()
        SettingRowWithIcons(
            text = stringResource(R.string.auth_sign_out_action),
            icon = Icons.Outlined.ExitToApp,
            onClick = callback::signOut
        )
    } else {
        // Tapping here starts the native flow directly; SettingsRoute can also start it when the
        // view model sets requestGoogleSignIn.
        SettingRowWithIcons(
            text = stringResource(R.string.auth_sign_in_action),
            icon = Icons.Outlined.AccountCircle,
            onClick = { signInState.startFlow() }
        )
    }
}

/* ================= SETTINGS ROW ================= */

@Composable
fun IconSettingRow(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int,
    trailing: ImageVector,
    showTrailing: Boolean = true,
    onClick: () -> Unit
) {
    // Same layout as SettingRowWithIcons, except the leading icon is a drawable resource id drawn
    // at 20dp instead of a vector drawn at 24dp.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // painterResource loads the drawable by its id, and the tint recolours it to match the
        // vector icons in other rows.
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.width(20.dp).height(20.dp),
            tint = AppColors.iconTint
        )

        Spacer(Modifier.width(16.dp))

        BodyText(
            text = text,
            modifier = modifier.weight(1f),
            maxLines = 1
        )

        // When showTrailing is false, both the gap and the icon are dropped, so the title's weight
        // extends to the right padding.
        if (showTrailing) {
            Spacer(Modifier.width(16.dp))

            Icon(
                imageVector = trailing,
                contentDescription = "",
                modifier = Modifier.width(20.dp).height(20.dp),
                tint = AppColors.iconTint
            )
        }
    }
}

/**
 * The row is clickable even with the default empty onClick, so display-only rows still show a
 * ripple when tapped.
 */
@Composable
fun SettingRowWithIcons(
    modifier: Modifier = Modifier,
    text: String,
    icon: ImageVector,
    overflow: TextOverflow = TextOverflow.Clip,
    trailing: ImageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
    showTrailing: Boolean = true,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = Modifier.width(24.dp).height(24.dp),
            tint = AppColors.iconTint
        )

        Spacer(Modifier.width(16.dp))

        // The overflow setting matters only because the text is limited to one line: Clip cuts a
        // long text at the edge, while AuthButton passes Ellipsis so a long account label ends in
        // "…".
        BodyText(
            text = text,
            modifier = modifier.weight(1f),
            maxLines = 1,
            overflow = overflow
        )

        if (showTrailing) {
            Spacer(Modifier.width(16.dp))

            Icon(
                imageVector = trailing,
                contentDescription = "",
                modifier = Modifier.width(20.dp).height(20.dp),
                tint = AppColors.iconTint
            )
        }
    }
}

/* ================= SECTION DIVIDER ================= */

@Composable
fun SettingsDivider() {
    // The 56dp indent equals 16dp row padding plus a 24dp icon plus a 16dp spacer, so the line
    // starts under the title text of SettingRowWithIcons and CloudSyncRow; with IconSettingRow's
    // 20dp icon the text starts at 52dp instead.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.divider,
        thickness = 1.dp,
        startIndent = 56.dp
    )
}

/* ================= SECTION CARD ================= */

@Composable
fun SettingsCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Order matters here: padding comes first, so the 16dp margin sits outside the card, and clip
    // comes before background, so the fill gets the 12dp rounded corners.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.cardBackground)
    ) {
        content()
    }
}

/* ================= SECTION CAPTION ================= */

@Composable
fun SettingsCaption(
    text: String,
    modifier: Modifier = Modifier
) {
    // The padding is applied after fillMaxWidth, so it insets the text inside the full width; the
    // 8dp bottom keeps the caption close to the card below it.
    CaptionText(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
    )
}

/* ================= SETTINGS SCREEN ================= */

@Composable
fun SettingsScreen(
    isPro: Boolean,
    callback: ItemOptionsComposables,
    email: String?,
    accountEnabled: Boolean,
    listyWrapped: ClientSettings,
    darkTheme: Boolean,
    syncEnabled: Boolean,
    syncInProgress: Boolean,
    onToggleSync: () -> Unit,
    signInState: NativeSignInState,
    viewModel: SettingsViewModel,
) {
    // The flag starts as false, so the Wrapped row stays hidden until the check below reports that
    // it is available.
    val wrappedAvailable = remember { mutableStateOf(false) }
    // The effect is keyed on the listyWrapped instance, so it runs once on entry and again only
    // when a different instance is passed in. The flag is remembered without a key, so it keeps
    // its old value until the new check finishes.
    LaunchedEffect(listyWrapped) {
        wrappedAvailable.value = listyWrapped.isAvailable()
    }

    // The whole sheet scrolls as one column, so sections that do not fit are reached by scrolling
    // rather than being clipped.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(16.dp))

        Image(
            painter = painterResource(R.drawable.bottom_sheet_handle),
            contentDescription = ""
        )

        // isPro chooses between this banner at the top and the ListyProSection card at the bottom,
        // so exactly one of them is shown.
        if (!isPro) {
            SubscriptionBanner(
                onClick = callback::showPaywall,
                darkTheme = darkTheme
            )
        }

        /* DATA */
        SettingsCaption(
            text = stringResource(R.string.settings_caption_data)
        )

        // Inside the card, each divider goes before the row it separates and only when that row is
        // shown, so no divider is left hanging at the card's edge.
        SettingsCard {
            // The spinner is shown while syncInProgress is true and replaces the on/off label;
            // tapping the row calls onToggleSync.
            CloudSyncRow(
                enabled = syncEnabled,
                showIcon = syncInProgress,
                onClick = onToggleSync
            )
            if (wrappedAvailable.value) {
                SettingsDivider()
                IconSettingRow(
                    text = stringResource(R.string.settings_wrapped_title),
                    icon = R.drawable.ic_wrapped,
                    trailing = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                    onClick = callback::showWrapped
                )
            }
        }

        // This spacer is always present, even when the account card below is hidden, so the gap
        // before the Support caption stays the same.
        Spacer(Modifier.height(16.dp))

        // The account card is left out entirely when accounts are disabled, so neither sign-in nor
        // sign-out is reachable from here.
        if (accountEnabled) {
            SettingsCard {
                AuthButton(callback, email, signInState)
            }
        }

        /* SUPPORT */
        SettingsCaption(
            text = stringResource(R.string.settings_caption_support)
        )

        SettingsCard {
            IconSettingRow(
                text = stringResource(R.string.settings_feedback_title),
                icon = R.drawable.ic_feedback,
                trailing = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                onClick = callback::sendFeedback
            )
        }

        Spacer(Modifier.height(16.dp))

        SettingsCard {
            IconSettingRow(
                text = stringResource(R.string.settings_rate_title),
                icon = R.drawable.ic_rate,
                trailing = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                onClick = callback::rateApp
            )
        }

        /* ABOUT */
        SettingsCaption(
            text = stringResource(R.string.settings_caption_about)
        )

        SettingsCard {
            IconSettingRow(
                text = stringResource(R.string.settings_privacy_title),
                icon = R.drawable.ic_privacy,
                trailing = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                onClick = callback::openPrivacyPolicy
            )
        }

        Spacer(Modifier.height(16.dp))

        SettingsCard {
            IconSettingRow(
                text = stringResource(R.string.settings_licenses_title),
                icon = R.drawable.ic_licenses,
                trailing = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                onClick = callback::openLicenses
            )
        }

        // For Pro users this row still opens showPaywall, the same action the banner uses for
        // non-Pro users.
        if (isPro) {
            Spacer(Modifier.height(16.dp))

            SettingsCard {
                ListyProSection(onClick = callback::showPaywall)
            }
        }

        Spacer(Modifier.height(16.dp))

        /* BUILD VERSION */
        CaptionText(text = "1.3.4")

        Spacer(Modifier.height(16.dp))
    }
}

/* ================= ROUTE ================= */

@Composable
fun SettingsRoute(
    darkTheme: Boolean,
    expanded: Boolean,
    callback: ItemOptionsComposables,
    title: String?,
    listyWrapped: ClientSettings,
    viewModel: SettingsViewModel = viewModel()
) {
    // collectAsState without an initial value reads each flow's current value, so these are state
    // flows and the first frame already has real values.
    val accountEnabled by viewModel.accountEnabled.collectAsState()
    val syncEnabled by viewModel.syncEnabled.collectAsState()
    // signInUiState and settingsEvent are kept as State objects rather than delegated, and the
    // effects below read their .value.
    val signInUiState = viewModel.signInUiState.collectAsState()
    val syncInProgress by viewModel.syncInProgress.collectAsState()
    val settingsEvent = viewModel.settingsEvent.collectAsState()
    val email by viewModel.email.collectAsState()
    val isPro by viewModel.isPro.collectAsState()
    val context = LocalContext.current

    // rememberSignInWithGoogle keeps one sign-in state across recompositions; its result is
    // reported to onGoogleSignInResult, whichever of the two entry points started the flow.
    val signInState = viewModel.composeAuth.rememberSignInWithGoogle(
        onResult = viewModel::onGoogleSignInResult
    )

    // Starts the native Google sign-in when the view model asks for it
    LaunchedEffect(signInUiState.value) {
        // The effect restarts only when the collected value changes by equality. The view model is
        // told the request was taken up before the flow is started.
        if (signInUiState.value.requestGoogleSignIn) {
            viewModel.onGoogleSignInRequested()
            signInState.startFlow()
        }
    }

    // Keyed on the event value: each new non-null event shows one short toast and is then passed
    // to onEventHandled, while a null value returns at once and shows nothing.
    LaunchedEffect(settingsEvent.value) {
        val event = settingsEvent.value ?: return@LaunchedEffect
        Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
        viewModel.onEventHandled()
    }

    // Only plain values and method references cross this call, so SettingsContent and
    // SettingsScreen receive all their data as arguments instead of collecting flows themselves.
    SettingsContent(
        darkTheme = darkTheme,
        isPro = isPro,
        callback = callback,
        email = email,
        accountEnabled = accountEnabled,
        listyWrapped = listyWrapped,
        syncEnabled = syncEnabled,
        syncInProgress = syncInProgress,
        onToggleSync = viewModel::toggleSync,
        signInState = signInState,
        viewModel = viewModel
    )
}

/* ================= CONTENT ================= */

@Composable
fun SettingsContent(
    darkTheme: Boolean,
    isPro: Boolean,
    callback: ItemOptionsComposables,
    email: String?,
    accountEnabled: Boolean,
    listyWrapped: ClientSettings,
    syncEnabled: Boolean,
    syncInProgress: Boolean,
    onToggleSync: () -> Unit,
    signInState: NativeSignInState,
    viewModel: SettingsViewModel
) {
    // AppTheme wraps the whole screen, while darkTheme is still passed down on its own because the
    // promo banner takes it as an explicit argument.
    AppTheme(darkTheme) {
        SettingsScreen(
            isPro = isPro,
            callback = callback,
            email = email,
            accountEnabled = accountEnabled,
            listyWrapped = listyWrapped,
            darkTheme = darkTheme,
            syncEnabled = syncEnabled,
            syncInProgress = syncInProgress,
            onToggleSync = onToggleSync,
            signInState = signInState,
            viewModel = viewModel
        )
    }
}

/* ================= BANNER ================= */

@Composable
fun SubscriptionBanner(
    onClick: () -> Unit,
    darkTheme: Boolean,
) {
    // The padding has no bottom value; the gap below the banner comes from the top padding of the
    // caption that follows.
    Box(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
    ) {
        // dismissible is false, so non-Pro users see the banner every time the screen is composed.
        PromoBanner(
            titleRes = R.string.banner_listypro_title,
            descriptionRes = R.string.banner_listypro_description,
            actionRes = R.string.banner_listypro_cta,
            foregroundRes = R.drawable.ic_subscription_banner_foreground,
            backgroundRes = R.drawable.ic_subscription_banner_background,
            style = BannerStyle.POSITIVE,
            dismissible = false,
            onClick = onClick,
            darkTheme = darkTheme
        )
    }
}

/* ================= CLOUD SYNC ================= */

@Composable
fun CloudSyncRow(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    showIcon: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Outlined.Cloud,
            contentDescription = "",
            modifier = Modifier.width(24.dp).height(24.dp),
            tint = AppColors.iconTint
        )

        Spacer(Modifier.width(16.dp))

        BodyText(
            text = stringResource(R.string.settings_cloud_sync_title),
            modifier = Modifier.weight(1f),
            maxLines = 1
        )

        Spacer(Modifier.width(16.dp))

        // showIcon takes precedence over enabled: with enabled true and showIcon true only the
        // spinner is shown; once showIcon turns false, the label returns as On in the accent
        // colour or Off in secondary text.
        if (showIcon) {
            CircularProgressIndicator(
                modifier = Modifier.width(16.dp).height(16.dp),
                color = AppColors.accent,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = stringResource(
                    if (enabled)
                        R.string.settings_cloud_sync_on
                    else
                        R.string.settings_cloud_sync_off
                ),
                modifier = Modifier.wrapContentWidth(),
                color = if (enabled) AppColors.accent else AppColors.secondaryText,
                maxLines = 1,
                style = LabelTextStyle
            )
        }
    }
}
