/*
 * Shares one file through the system chooser. It turns the file into a content URI under the app's
 * provider authority and grants the receiving app read access to it.
 */
package app.interactor

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.activity.TopActivityProvider
import timber.log.Timber
import java.io.File

class FileSharer(
    val topActivityProvider: TopActivityProvider
) {

    fun shareFile(file: File) {
        Timber.d("SHARING FILE")
        val topActivity = topActivityProvider.currentContext()
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for the app, or getUriForFile throws.
        val authority = topActivity.packageName + ".provider"
        val uri: Uri =
            FileProvider.getUriForFile(topActivity.applicationContext, authority, file)

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/json"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this flag the app picked in the chooser cannot open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooserIntent = Intent.createChooser(intent, "Export file")
        topActivityProvider.currentContext().startActivity(chooserIntent)
    }
}
