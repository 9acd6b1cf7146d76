/*
 * Runs one of six zero-argument actions on an untyped `target`, chosen by `kind`. Kind 0 reports
 * whether an offset is specified and kind 1 returns the target unchanged. Kinds 2 and 3 navigate
 * from onboarding fragments, and kind 4 reads a view model's state. Every other kind queues a
 * layout request for a Compose host's layout node with the host's owner. Each branch casts
 * `target` to its own type, so a mismatched `kind` and `target` throws `ClassCastException`.
 */
package app.compose

import androidx.compose.ui.platform.AndroidComposeView
import app.itemadded.ItemNameUiModel
import geometry.OffsetHolder
import layout.OwnerLayoutRunnable
import navigation.NavigationAction
import nodes.NodeCoordinatorUtils
import nodes.OwnerLookup
import pro.listy.R
import pro.listy.presentation.onboarding.completedScreen.CompletedScreenFragment
import pro.listy.presentation.onboarding.itemAddedScreen.ItemAddedScreenFragment
import app.screens.SearchItemViewModel
import textinput.ComposeViewHost
import util.navigateToAction

class ActionLambda1(val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // 0x7FC000007FC00000 is the packed NaN pair of an unspecified offset
        0 -> ((target as IntSizeHolder).packedOffset() and 0x7FFFFFFF7FFFFFFFL) != 9205357640488583168L
        // Only casts, so a target that is not an `OffsetHolder` throws.
        1 -> target as OffsetHolder
        2 -> {
            val action = NavigationAction(R.id.action_completedScreenFragment_to_fragment_importers_list)
            (target as CompletedScreenFragment).navigateToAction(action)
            Unit
        }
        3 -> {
            val x = target as ItemAddedScreenFragment
            // `itemType` is passed on unchanged with the label, while `typeForName` only picks the
            // label's string resource.
            val itemType = x.screenArgs().itemType
            val typeForName = x.screenArgs().itemType
            val context = x.requireContext()
            // Picks the list name by the item type's ordinal
            val label = when (typeForName.value.ordinal) {
                0 -> context.getString(R.string.list_test_name)
                1 -> context.getString(R.string.item_type_movie_name)
                3 -> context.getString(R.string.item_type_book_name)
                4 -> context.getString(R.string.item_type_tv_show_name)
                6 -> context.getString(R.string.list_recipes_name)
                7 -> context.getString(R.string.list_apps_name)
                8 -> context.getString(R.string.item_type_videogames_name)
                9 -> context.getString(R.string.list_manga_name)
                10 -> context.getString(R.string.list_musicalbums_name)
                11 -> context.getString(R.string.list_anime_name)
                12 -> context.getString(R.string.list_musicsongs_name)
                13 -> context.getString(R.string.list_podcasts_name)
                14 -> context.getString(R.string.list_boardgames_name)
                15 -> context.getString(R.string.list_musicartists_name)
                16 -> context.getString(R.string.list_wines_name)
                17 -> context.getString(R.string.list_beers_name)
                else -> ""
            }
            // Ordinals 2, 5 and anything above 17 have no case, so they navigate with an empty
            // label.
            x.navigateToAction(ItemNameUiModel(label, itemType))
            Unit
        }
        4 -> (target as SearchItemViewModel).getState()
        else -> {
            val host = target as ComposeViewHost
            val layoutNode = NodeCoordinatorUtils.layoutNodeOf(host)
            // Nothing is queued when the node's `O` flag is set.
            if (!layoutNode.O) {
                // The owner must be an `AndroidComposeView` or the cast throws; a null `g0` skips
                // the request.
                val manager = (OwnerLookup.ownerOf(layoutNode) as AndroidComposeView).g0
                if (manager != null) {
                    // The request is stored under the node's `x` value, paired with a runnable
                    // that holds both the manager and the node.
                    manager.registry.requests.put(layoutNode.x, OwnerLayoutRunnable(manager, layoutNode))
                }
            }
            Unit
        }
    }
}
