/*
 * Describes the navigation from the category screen to the search-item screen, carrying listName
 * and itemType as Bundle arguments under the keys "listName" and "itemType".
 */
package listy.category.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel

public data class CategoryToSearchItemAction(
    public val listName: String,
    public val itemType: ItemTypeUiModel,
) : NavDirections {
  public override val actionId: Int
    get() = R.id.action_categoryScreenFragment_to_searchItemScreenFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The Parcelable and Serializable checks run every time arguments is read; if
      // ItemTypeUiModel implements neither, reading arguments throws instead of building a Bundle.
      if (Parcelable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
        result.putParcelable("itemType", this.itemType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
        result.putSerializable("itemType", this.itemType as Serializable)
      } else {
        throw UnsupportedOperationException(ItemTypeUiModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("listName", this.listName)
      return result
    }

  /**
   * Combines itemType and listName with the usual factor of 31; equals remains the one generated
   * for the data class.
   */
  public override fun hashCode(): Int = itemType.hashCode() * 31 + listName.hashCode()

  /**
   * Names the action rather than this class.
   */
  public override fun toString(): String =
      "ActionCategoryScreenFragmentToSearchItemScreenFragment(itemType=" + itemType + ", listName=" + listName + ")"
}
