package sorting

enum class SortingOption(val value: String) {
    RECENTLY_ADDED("recently_added")
}
