package deeplink

/** A link into the app. */
sealed class DeepLink {
    /** `import?url=...`: a URL to make an item of. */
    data class Import(val parameters: Map<String, String>) : DeepLink()
}
