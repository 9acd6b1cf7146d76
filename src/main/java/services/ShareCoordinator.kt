package services

import android.content.Context
import android.content.Intent
import android.net.Uri
import pro.listy.presentation.MainActivity

/** Hands a link into the app to MainActivity, whose downloader imports it. */
class ShareCoordinator(private val context: Context) {
    fun open(link: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, link, context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
