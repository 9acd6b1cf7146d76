/*
 * Exposes three zip and generic binary MIME type strings as a static, Java-visible array.
 */
package app.interactor

import app.activity.TopActivityProvider

class ExportMimeTypes(
    val topActivityProvider: TopActivityProvider
) {
    companion object {
        @JvmField
        val MIME_TYPES = arrayOf("application/zip", "application/x-zip-compressed", "application/octet-stream")
    }

}
