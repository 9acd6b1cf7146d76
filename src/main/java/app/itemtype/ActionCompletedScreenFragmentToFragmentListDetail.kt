/*
 * Describes the navigation action to the list detail destination: actionId names the target, and
 * arguments packs listId, itemType and transitionName into a new Bundle on every read, under the
 * same keys that CompletedScreenFragmentArgs.fromBundle reads.
 */
package app.itemtype

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel
import androidx.navigation.NavDirections

public data class ActionCompletedScreenFragmentToFragmentListDetail(
  public val listId: Long,
  public val itemType: ItemTypeUiModel,
  public val transitionName: String,
) : NavDirections {
  override public val actionId: Int get() = R.id.action_completedScreenFragment_to_fragment_list_detail

  override public val arguments: Bundle get() {
    val result = Bundle()
    result.putLong("listId", this.listId)
    // Parcelable is tried before Serializable, so a type that implements both is stored as
    // Parcelable; a type that implements neither makes every read of arguments throw.
    if (Parcelable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
      result.putParcelable("itemType", this.itemType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
      result.putSerializable("itemType", this.itemType as Serializable)
    } else {
      throw UnsupportedOperationException(ItemTypeUiModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("transitionName", this.transitionName)
    return result
  }
}
