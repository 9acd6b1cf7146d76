/*
 * Rebuilds the navigation arguments for BraleRioFragment from a Bundle. Both the Long id and a
 * non-null item type are required, and an IllegalArgumentException is thrown when either is
 * missing or the type is null.
 */
package app.bralerio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import pro.listy.presentationcommon.model.ItemTypeUiModel

data class BraleRioFragmentArgs(
  val internalId: Long,
  val itemType: ItemTypeUiModel
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BraleRioFragmentArgs {
      // Setting the class loader first lets the bundle unparcel the item type's own class when it
      // is read below.
      bundle.classLoader = BraleRioFragmentArgs::class.java.classLoader
      val __internalId : Long
      if (bundle.containsKey("internalId")) {
        __internalId = bundle.getLong("internalId")
      } else {
        throw IllegalArgumentException("Required argument \"internalId\" is missing and does not have an android:defaultValue")
      }
      val __itemType : ItemTypeUiModel?
      if (bundle.containsKey("itemType")) {
        // This test checks the class rather than the stored value, so an item type that is neither
        // Parcelable nor Serializable fails even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(ItemTypeUiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
          __itemType = bundle.get("itemType") as ItemTypeUiModel?
        } else {
          throw UnsupportedOperationException(ItemTypeUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__itemType == null) {
          throw IllegalArgumentException("Argument \"itemType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"itemType\" is missing and does not have an android:defaultValue")
      }
      return BraleRioFragmentArgs(__internalId, __itemType)
    }
  }
}
