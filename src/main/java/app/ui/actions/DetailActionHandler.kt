/*
 * Runs the action picked from an item's pop-up menu against the fragment that owns the menu. Each
 * action does nothing when there is no owner listener. The item is cast to ItemUiModel only inside
 * the chosen branch. Pinning and notes first check premium status and show an upsell instead when
 * it is missing. The other actions navigate, open the item's URL with tracking, or show export
 * options.
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope
import app.export.ExportOptionsLayoutHelper
import app.listdetail.ItemActionDestination
import app.listdetail.ItemDeleteCallback
import app.listdetail.NoteEditorDestination
import app.listdetail.PinToggleTask
import kotlinx.coroutines.launch
import pro.listy.presentation.listdetail.ListDetailFragment
import pro.listy.presentationcommon.model.ItemUiModel
import pro.listy.subscription.PremiumFeature
import pro.listy.tracking.Event
import pro.listy.tracking.Property

class DetailActionHandler(
    val owner: ListDetailFragment.ItemMenuListener?,
    val item: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        val option = p0 as ItemMenuAction
        val item = this.item
        val owner = this.owner
        // Dispatch follows ItemMenuAction's declaration order, so reordering its constants changes
        // which action runs; an ordinal above 5 throws.
        when (option.ordinal) {
            0 -> if (owner != null) {
                val model = item as ItemUiModel
                ListDetailFragment.onItemAction(owner.outer, model)
            }

            1 -> if (owner != null) {
                val model = item as ItemUiModel
                val fragment = owner.outer
                if (!fragment.premiumManager.isPremium()) {
                    fragment.premiumManager.showUpsell(fragment.requireContext(), PremiumFeature.ITEM_PINNED)
                } else {
                    val viewModel = fragment.viewModel
                    // The pin toggle runs in the view model's scope on its dispatcher, so it is
                    // cancelled when the view model is cleared.
                    viewModel.viewModelScope.launch(viewModel.dispatcher, block = PinToggleTask(viewModel, model, null))
                }
            }

            2 -> if (owner != null) {
                val model = item as ItemUiModel
                val fragment = owner.outer
                if (!fragment.premiumManager.isPremium()) {
                    fragment.premiumManager.showUpsell(fragment.requireContext(), PremiumFeature.ITEM_NOTES)
                } else {
                    fragment.viewModel.noteItem = model
                    // The existing note is passed to the editor so it can open with the current
                    // text.
                    val note = model.getAttribute("USER_NOTE")
                    fragment.navigateToAction(NoteEditorDestination(note, model.type))
                }
            }

            3 -> if (owner != null) {
                val model = item as ItemUiModel
                val fragment = owner.outer
                fragment.navigateToAction(ItemActionDestination(model.id, model.type))
            }

            4 -> if (owner != null) {
                val model = item as ItemUiModel
                val viewModel = owner.outer.viewModel
                viewModel.urlLauncher.open(model.url)
                // The opened event carries the item's type as its category.
                viewModel.tracker.track(Event.ITEM_OPENED, Property.CATEGORY to model.type.tracking)
            }

            5 -> if (owner != null) {
                val model = item as ItemUiModel
                val fragment = owner.outer
                // The delete callback keeps both the fragment and the item so it can act on that
                // specific item later.
                ExportOptionsLayoutHelper.showForItem(fragment.requireContext(), model, ItemDeleteCallback(fragment, model))
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
