/*
 * Rebuilds the completed screen's three navigation arguments from a Bundle. fromBundle checks the
 * keys in a fixed order, listId, then itemType, then transitionName, and throws
 * IllegalArgumentException at the first key that is missing. itemType and transitionName also
 * throw when their key is present but holds null. The keys match those written by
 * ActionCompletedScreenFragmentToFragmentListDetail.arguments.
 */
package app.itemtype

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import pro.listy.presentationcommon.model.ItemTypeUiModel
import androidx.navigation.NavArgs

/**
 * Arguments accepted by the CompletedScreenFragment
 */
public data class CompletedScreenFragmentArgs(
  public val listId: Long,
  public val itemType: ItemTypeUiModel,
  public val transitionName: String,
) : NavArgs {

  @SuppressWarnings("CyclomaticComplexMethod", "MagicNumber", "LongMethod")
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CompletedScreenFragmentArgs {
      // The class loader is set before any read so that an itemType of an app class can be
      // restored from the bundle.
      bundle.classLoader = CompletedScreenFragmentArgs::class.java.classLoader
      val __listId : Long
      if (bundle.containsKey("listId")) {
        // listId is a primitive, so only its absence is checked, never null.
        __listId = bundle.getLong("listId")
      } else {
        throw IllegalArgumentException("Required argument \"listId\" is missing and does not have an android:defaultValue")
      }
      val __itemType : ItemTypeUiModel?
      if (bundle.containsKey("itemType")) {
        // Either interface is accepted because bundle.get returns the stored object however it was
        // put; the cast throws ClassCastException if the stored value is of another type.
        if (Parcelable::class.java.isAssignableFrom(ItemTypeUiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
          __itemType = bundle.get("itemType") as ItemTypeUiModel?
        } else {
          throw UnsupportedOperationException(ItemTypeUiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__itemType == null) {
          throw IllegalArgumentException("Argument \"itemType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"itemType\" is missing and does not have an android:defaultValue")
      }
      val __transitionName : String?
      if (bundle.containsKey("transitionName")) {
        __transitionName = bundle.getString("transitionName")
        if (__transitionName == null) {
          throw IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"transitionName\" is missing and does not have an android:defaultValue")
      }
      return CompletedScreenFragmentArgs(__listId, __itemType, __transitionName)
    }
  }
}
