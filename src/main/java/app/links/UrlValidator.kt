package app.links

import java.net.URI

/** Tells an absolute web address (http or https, with a host) from anything else. */
class UrlValidator {
    fun isValid(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return try {
            val uri = URI(url.trim())
            (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) && !uri.host.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
