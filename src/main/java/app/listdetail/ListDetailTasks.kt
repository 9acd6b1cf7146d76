package app.listdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import kotlinx.coroutines.CoroutineScope
import pro.listy.R
import pro.listy.presentation.listdetail.ListDetailFragment
import pro.listy.presentation.listdetail.ListDetailViewModel
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.presentationcommon.model.ItemUiModel
import kotlin.coroutines.Continuation

/** A tap on the item menu's Mark: marks the item, or unmarks it. */
class ListDetailItemCoroutine(
    private val viewModel: ListDetailViewModel,
    private val itemId: Long,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.toggleMark(itemId)
}

/** Pins the item, or unpins it. */
class PinToggleTask(
    private val viewModel: ListDetailViewModel,
    private val item: ItemUiModel,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.togglePin(item.id)
}

/** The confirmed delete of an item. */
class ItemDeleteCallback(private val fragment: ListDetailFragment, private val item: ItemUiModel) : () -> Unit {
    override fun invoke() = fragment.viewModel.deleteItem(item)
}

/** To the item's edit screen. */
data class ItemActionDestination(val internalId: Long, val itemType: ItemTypeUiModel) : NavDirections {
    override val actionId = R.id.action_list_detail_to_edit_item
    override val arguments = Bundle().apply {
        putLong("internalId", internalId)
        putParcelable("itemType", itemType)
    }
}

/** To the note editor of an item. */
data class NoteEditorDestination(val note: String?, val itemType: ItemTypeUiModel) : NavDirections {
    override val actionId = R.id.action_list_detail_to_note_editor
    override val arguments = Bundle().apply {
        putString("note", note)
        putParcelable("itemType", itemType)
    }
}
