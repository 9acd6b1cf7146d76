/*
 * Groups a list's name, type, creation and update dates, and custom order index.
 */
package app.lists

import pro.listy.domain.model.CloudItem
import java.util.Date

data class ListCreationParams(
    val name: String,
    val type: CloudItem,
    val creation: Date,
    val update: Date,
    val customOrderIndex: Int
)
