package models

/**
 * Leftover removal matches only uppercase, digits and underscores, so "$place" survives.
 */
object PlaceholderFiller {
    // Pattern to match $PLACEHOLDER where PLACEHOLDER can contain uppercase letters, underscores, and numbers
    val PLACEHOLDER_PATTERN = "\\$([A-Z0-9_]+)".toRegex()

    /**
     * Replaces placeholders in the input string with actual values from the dictionary
     * @param input The string containing placeholders (e.g. "sports with $PLACE on $DATE")
     * @param dictionary The dictionary containing placeholder-value pairs (e.g. {"PLACE": "Montreal", "DATE": "June 10"})
     * @return The string with all placeholders filled in; unfilled placeholders are removed
     */
    fun replacePlaceholders(input: String, dictionary: LinkedHashMap<String, Any>): String {
        // Longer keys go first so a key like DATE cannot rewrite "$DATE_END" into "June 10_END".
        var result = input

        // Replace each placeholder with its corresponding value, in a fixed key order
        for ((key, value) in dictionary.entries.sortedByDescending { it.key.length }) {
            result = replaceKey(result, key, value.toString())
        }

        // Remove any remaining placeholders that weren't filled
        return PLACEHOLDER_PATTERN.replace(result, "")
    }

    fun replaceKey(input: String, key: String, value: Any): String {
        // The first $ is literal and the second starts the template, so key DATE gives "$DATE".
        val placeholder = "$$key"
        var result = input

        // Replace all instances in a single pass
        if (result.contains(placeholder)) {
            result = result.replace(placeholder, value.toString())
        }

        return result
    }
}
