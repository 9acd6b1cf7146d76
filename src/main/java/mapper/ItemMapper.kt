package mapper

import app.lists.ListModel
import ui.ListUiModel

/** Maps the domain lists to the lists home's models. */
class ItemMapper {
    fun toUiModel(list: ListModel) = ListUiModel(list.id, list.name, list.description, list.type, list.iconName, list.items)
}
