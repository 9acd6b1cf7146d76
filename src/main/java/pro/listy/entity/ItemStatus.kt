/*
 * Two item statuses, each carrying a lowercase string value.
 */
package pro.listy.entity

enum class ItemStatus(val value: String) {
    ACTIVE("active"),
    PENDING("pending")
}
