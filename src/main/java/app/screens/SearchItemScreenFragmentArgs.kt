/*
 * Reads the search screen's navigation arguments back out of a Bundle. Both the item type and the
 * list name must be present and non-null; a missing or null value raises IllegalArgumentException
 * naming the argument. The item type is read with an untyped get and a cast, which is allowed only
 * when ItemTypeUiModel is Parcelable or Serializable.
 */
package app.screens

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import pro.listy.presentationcommon.model.ItemTypeUiModel
import androidx.navigation.NavArgs

data class SearchItemScreenFragmentArgs(
    val itemType: ItemTypeUiModel,
    val listName: String
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchItemScreenFragmentArgs {
            // The class loader is set before any read so that an app-defined Parcelable or
            // Serializable item type can be unmarshalled.
            bundle.classLoader = SearchItemScreenFragmentArgs::class.java.classLoader
            val __itemType : ItemTypeUiModel?
            if (bundle.containsKey("itemType")) {
                if (Parcelable::class.java.isAssignableFrom(ItemTypeUiModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ItemTypeUiModel::class.java)) {
                    // The cast checks the runtime type, so a value of another type under this key
                    // throws ClassCastException here.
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
            val __listName : String?
            if (bundle.containsKey("listName")) {
                // getString also returns null when the key holds a non-String value, so a value of
                // the wrong type is caught by the null check below.
                __listName = bundle.getString("listName")
                if (__listName == null) {
                    throw IllegalArgumentException("Argument \"listName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listName\" is missing and does not have an android:defaultValue")
            }
            return SearchItemScreenFragmentArgs(__itemType, __listName)
        }
    }
}
