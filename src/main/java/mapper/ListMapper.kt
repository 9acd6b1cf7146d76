package mapper

import app.lists.ListModel
import listdata.ListDetailUiModel
import pro.listy.R
import pro.listy.domain.model.Item
import pro.listy.presentationcommon.model.ItemTypeUiModel
import pro.listy.presentationcommon.model.ItemUiModel

/** Maps a domain list and its items to the list detail's models. */
class ListMapper {
    fun toUiModel(list: ListModel, items: List<ItemUiModel>) =
        ListDetailUiModel(list.id, list.name, list.sortingOption, list.sortingOrder, list.filterOption, items, list.type, list.secure)

    fun toUiModel(item: Item) = ItemUiModel(
        item.internalId, item.title, item.description, item.url, item.marked, item.pinned, item.creation, item.properties,
        ItemTypeUiModel(item.type, item.type.name, R.drawable.list_icon_placeholder, item.type.name.lowercase()),
        item.rating, item.startDate, imageUrl = item.cover,
    )

    /** The fields an item's screens show and edit, back in a domain item. */
    fun toDomainModel(item: ItemUiModel) = Item(
        item.id, title = item.title, description = item.description, url = item.url, cover = item.imageUrl, properties = item.properties,
        marked = item.marked, pinned = item.pinned, type = item.type.value, creation = item.creation, update = item.creation,
        rating = item.rating, startDate = item.releaseDate,
    )
}
