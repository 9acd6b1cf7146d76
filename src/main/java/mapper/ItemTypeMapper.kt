package mapper

import android.content.res.Resources
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.presentationcommon.model.ItemTypeUiModel

/**
 * Gives each kind of list its shown name (R.array.item_type_names, in CloudItem order) and icon.
 */
class ItemTypeMapper(private val resources: Resources) {
    fun toUiModel(type: CloudItem): ItemTypeUiModel = ItemTypeUiModel(
        type,
        resources.getStringArray(R.array.item_type_names)[type.ordinal],
        R.drawable.ic_item_type,
        type.name.lowercase(),
    )
}
