package app.recipes

/** Reads a recipe run's variable as text: "" when absent, a list joined with ", ". */
object InputMapReader {
    fun getString(key: String, map: Map<String, Any>): String = when (val value = map[key]) {
        null -> ""
        is List<*> -> value.joinToString(", ")
        else -> value.toString()
    }
}
