/*
 * Builds the navigation action from the search screen to the item-added screen. It packs an
 * internal id, item type, transition name and list name into a Bundle under fixed string keys. How
 * the item type is stored depends on whether ItemTypeUiModel implements Parcelable or
 * Serializable, which is checked at runtime, and the getter throws if it implements neither.
 */
package app.screens

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import pro.listy.presentationcommon.model.ItemTypeUiModel
import androidx.navigation.NavDirections
import pro.listy.R

data class ActionSearchItemScreenFragmentToItemAddedScreenFragment(
    val internalId: Long,
    val itemType: ItemTypeUiModel,
    val transitionName: String,
    val listName: String
) : NavDirections {
    override val actionId: Int = R.id.action_searchItemScreenFragment_to_itemAddedScreenFragment

    override val arguments: Bundle
        @Suppress("CanBeVal", "LocalVariableName")
        get() {
            val __result = Bundle()
            __result.putLong("internalId", this.internalId)
            // Parcelable is checked first, so a type implementing both interfaces is stored as a
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
                __result.putParcelable("itemType", this.itemType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
                __result.putSerializable("itemType", this.itemType as Serializable)
            } else {
                throw UnsupportedOperationException(ItemTypeUiModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            __result.putString("transitionName", this.transitionName)
            __result.putString("listName", this.listName)
            return __result
        }
}
