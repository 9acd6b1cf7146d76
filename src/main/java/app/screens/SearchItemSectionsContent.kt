/*
 * Emits three settings rows with a divider between each pair. Each row's click goes to a method on
 * the given SettingsViewModel. No container is added, so the caller's layout arranges them.
 */
package app.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.settings.SettingsDivider
import app.settings.SettingsItem
import app.settings.SettingsLinkItem
import app.settings.SettingsViewModel
import pro.listy.R

// Feedback, video call and Telegram channel entries of a settings group
@Composable
fun SearchItemSectionsContent(viewModel: SettingsViewModel) {
    // The click handlers are bound method references, tied to this viewModel instance.
    SettingsItem(
        title = stringResource(R.string.action_send_feedback),
        icon = e1.o_2.a(),
        onClick = viewModel::sendFeedback
    )
    SettingsDivider()
    SettingsItem(
        title = stringResource(R.string.settings_item_videocall),
        icon = Icons.Outlined.Videocam,
        onClick = viewModel::bookMeeting
    )
    SettingsDivider()
    SettingsLinkItem(
        null,
        stringResource(R.string.settings_telegram_channel),
        R.drawable.ic_logo_telegram,
        e1.z_2.a(),
        false,
        viewModel::joinTelegram
    )
}
