package app.listoptions

import app.icon.ListIcon
import app.ui.OptionItem

/** What the list options sheet shows; the defaults stand until the list is read. */
data class ListSettingsViewState(
    val canSecure: Boolean = false,
    val isSecured: Boolean = false,
    val isPublished: Boolean = false,
    val icon: Pair<ListIcon, () -> Unit>? = null,
    val options: List<Pair<OptionItem, () -> Unit>> = emptyList(),
    val name: String = "",
    val publicUrl: String = "",
)
