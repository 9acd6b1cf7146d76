package itemdata

import app.domain.ItemsRepository
import pro.listy.domain.model.CloudItem
import pro.listy.domain.model.Item
import java.util.Date

/** Stores the items the create-item screen makes. */
class ItemRepository(private val itemsRepository: ItemsRepository) {
    /** Adds the item to the list [pathId]; a note is kept as the item's USER_NOTE attribute. */
    suspend fun save(pathId: Long, typeId: CloudItem, title: String, url: String, notes: String?, template: Boolean): Long {
        val now = Date()
        val properties = if (notes.isNullOrBlank()) emptyMap() else mapOf("USER_NOTE" to notes)
        return itemsRepository.addItem(pathId, Item(title = title, url = url, properties = properties, type = typeId, creation = now, update = now))
    }
}
