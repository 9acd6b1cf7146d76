package app.itemadded

import android.os.Bundle
import androidx.navigation.NavDirections
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel

/** From the item added to the item's detail: the item, its type and the list's name. */
data class OpenItemDirections(val internalId: Long, val itemType: ItemTypeUiModel, val listName: String) : NavDirections {
    override val actionId: Int = R.id.action_itemAddedScreenFragment_to_item_detail

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("internalId", internalId)
            putParcelable("itemType", itemType)
            putString("listName", listName)
        }
}
