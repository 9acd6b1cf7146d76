/*
 * Rebuilds the third-party import screen's five arguments from a navigation Bundle, reading the
 * same keys that ActionImportersListToThirdPartyImport.arguments writes. fromBundle checks each
 * key in turn and throws IllegalArgumentException at the first argument that is absent. For the
 * four strings, it also throws when the key is present but holds null. A partly filled bundle
 * therefore never produces an instance.
 */
package importer.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ThirdPartyImportFragmentArgs(
    val platformId: String,
    val platformName: String,
    val platformIconUrl: String,
    val platformLinkUrl: String,
    val importAvailable: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdPartyImportFragmentArgs {
            // Sets the bundle's class loader before any value is read, so that values unparcelled
            // from it resolve against this class's loader.
            bundle.classLoader = ThirdPartyImportFragmentArgs::class.java.classLoader
            val __platformId : String?
            if (bundle.containsKey("platformId")) {
                __platformId = bundle.getString("platformId")
                if (__platformId == null) {
                    throw IllegalArgumentException("Argument \"platformId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"platformId\" is missing and does not have an android:defaultValue")
            }
            val __platformName : String?
            if (bundle.containsKey("platformName")) {
                __platformName = bundle.getString("platformName")
                if (__platformName == null) {
                    throw IllegalArgumentException("Argument \"platformName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"platformName\" is missing and does not have an android:defaultValue")
            }
            val __platformIconUrl : String?
            if (bundle.containsKey("platformIconUrl")) {
                __platformIconUrl = bundle.getString("platformIconUrl")
                if (__platformIconUrl == null) {
                    throw IllegalArgumentException("Argument \"platformIconUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"platformIconUrl\" is missing and does not have an android:defaultValue")
            }
            val __platformLinkUrl : String?
            if (bundle.containsKey("platformLinkUrl")) {
                __platformLinkUrl = bundle.getString("platformLinkUrl")
                if (__platformLinkUrl == null) {
                    throw IllegalArgumentException("Argument \"platformLinkUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"platformLinkUrl\" is missing and does not have an android:defaultValue")
            }
            // getBoolean returns false for a missing key, so presence is checked first. Without
            // this check, an absent flag would read as false with no error.
            if (!bundle.containsKey("importAvailable")) {
                throw IllegalArgumentException("Required argument \"importAvailable\" is missing and does not have an android:defaultValue")
            }
            val __importAvailable : Boolean
            __importAvailable = bundle.getBoolean("importAvailable")
            // Arguments are passed in constructor order, and all four strings are known to be
            // non-null at this point.
            return ThirdPartyImportFragmentArgs(__platformId, __platformName,
                    __platformIconUrl, __platformLinkUrl, __importAvailable)
        }
    }
}
