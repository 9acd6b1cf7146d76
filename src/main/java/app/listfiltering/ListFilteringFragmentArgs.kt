/*
 * Holds the four required navigation arguments of the list-filtering screen and rebuilds them from
 * a Bundle. fromBundle reads sorting_option, sorting_order, filter_option and itemType in that
 * order and applies the same three checks to each: the key must be present, the declared type must
 * be Parcelable or Serializable, and the stored value must be non-null. The first failing check
 * throws, and there are no default values.
 */
package app.listfiltering

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.presentationcommon.model.filtering.FilterOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOrderUiModel
import androidx.navigation.NavArgs

public data class ListFilteringFragmentArgs(
  public val sortingOption: SortingOptionUiModel,
  public val sortingOrder: SortingOrderUiModel,
  public val filterOption: FilterOptionUiModel,
  public val itemType: ItemTypeUiModel,
) : NavArgs {
  public companion object {
    @JvmStatic
    @JvmName("fromBundle")
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): ListFilteringFragmentArgs {
      // The class loader is set before any value is read, so the Bundle can resolve the model
      // classes when it unparcels them.
      bundle.setClassLoader(ListFilteringFragmentArgs::class.java.classLoader)
      // Despite its name, this holds the sorting option and is passed as sortingOption at the end.
      val `value`: SortingOptionUiModel?
      if (bundle.containsKey("sorting_option")) {
        // The check tests the declared class, not the stored value, so it gives the same result on
        // every call.
        if (Parcelable::class.java.isAssignableFrom(SortingOptionUiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(SortingOptionUiModel::class.java)) {
          // A stored value of a different type fails this cast with ClassCastException before the
          // null check is reached.
          `value` = bundle.get("sorting_option") as SortingOptionUiModel?
          if (`value` == null) {
            // A key that is present but holds null gets a different message from a missing key, so
            // the two cases can be told apart.
            throw IllegalArgumentException("Argument \"sorting_option\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SortingOptionUiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sorting_option\" is missing and does not have an android:defaultValue")
      }
      val sortingOrder: SortingOrderUiModel?
      if (bundle.containsKey("sorting_order")) {
        if (Parcelable::class.java.isAssignableFrom(SortingOrderUiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(SortingOrderUiModel::class.java)) {
          sortingOrder = bundle.get("sorting_order") as SortingOrderUiModel?
          if (sortingOrder == null) {
            throw IllegalArgumentException("Argument \"sorting_order\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SortingOrderUiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A bundle that holds only sorting_option fails here, and filter_option and itemType are
        // never checked.
        throw IllegalArgumentException("Required argument \"sorting_order\" is missing and does not have an android:defaultValue")
      }
      val filterOption: FilterOptionUiModel?
      if (bundle.containsKey("filter_option")) {
        if (Parcelable::class.java.isAssignableFrom(FilterOptionUiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(FilterOptionUiModel::class.java)) {
          filterOption = bundle.get("filter_option") as FilterOptionUiModel?
          if (filterOption == null) {
            throw IllegalArgumentException("Argument \"filter_option\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(FilterOptionUiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filter_option\" is missing and does not have an android:defaultValue")
      }
      val itemType: ItemTypeUiModel?
      if (bundle.containsKey("itemType")) {
        if (Parcelable::class.java.isAssignableFrom(ItemTypeUiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
          itemType = bundle.get("itemType") as ItemTypeUiModel?
          if (itemType == null) {
            throw IllegalArgumentException("Argument \"itemType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ItemTypeUiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"itemType\" is missing and does not have an android:defaultValue")
      }
      // Every path that leaves a local null has already thrown, so the four locals are smart-cast
      // to the non-null constructor parameters.
      return ListFilteringFragmentArgs(
        sortingOption = `value`,
        sortingOrder = sortingOrder,
        filterOption = filterOption,
        itemType = itemType,
      )
    }
  }
}
