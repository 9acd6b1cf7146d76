/*
 * Converts raw strings to enum constants by comparing each constant's value ignoring case,
 * returning LINK or PENDING when nothing matches.
 */
package converters

import pro.listy.entity.ItemStatus
import pro.listy.network.entity.item.ItemEntityType

// Helper functions for enum parsing
class EnumParsers {
companion object {
@JvmStatic
fun parseEntityType(value: String?): ItemEntityType {
    return ItemEntityType.values().firstOrNull { it.value.equals(value, ignoreCase = true) }
        ?: ItemEntityType.LINK
}

@JvmStatic
fun parseStatus(value: String?): ItemStatus {
    // Constants are scanned in declaration order, so the first case-insensitive match wins.
    return ItemStatus.values().firstOrNull { it.value.equals(value, ignoreCase = true) }
        ?: ItemStatus.PENDING
}
}
}
