package filter

enum class FilterOption(val value: String) {
    NONE("none")
}
