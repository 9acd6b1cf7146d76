package app.links

/** Keeps a web address only when it is a valid absolute one. */
class UrlResolver(private val validator: UrlValidator) {
    fun resolve(url: String?): String? = url?.trim()?.takeIf { validator.isValid(it) }

    fun format(url: String): String = resolve(url) ?: url
}
