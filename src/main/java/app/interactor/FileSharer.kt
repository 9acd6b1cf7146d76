package app.interactor

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.activity.TopActivityProvider
import n30.a_2
import java.io.File

class FileSharer(
    val topActivityProvider: TopActivityProvider
) {

    fun shareFile(file: File) {
        a_2.a.a("SHARING FILE")
        val topActivity = topActivityProvider.currentContext()
        // This authority must match the FileProvider declared for this package, or the file cannot
        // be turned into a URI.
        val authority = topActivity.packageName + ".provider"
        val uri: Uri =
            FileProvider.c(topActivity.applicationContext, authority).b(file)

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/json"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this flag the receiving app cannot read the shared URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooserIntent = Intent.createChooser(intent, "Export file")
        topActivityProvider.currentContext().startActivity(chooserIntent)
    }
}
