package sorting

enum class SortingOrder(val value: String) {
    ASC("asc"),
    DESC("desc")
}
