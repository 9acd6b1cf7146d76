/*
 * Pairs one list with its items so both travel as a single value.
 */
package entity

import pro.listy.entity.ItemEntity
import pro.listy.entity.ListEntity

data class ListWithItems(
    val list: ListEntity,
    val items: List<ItemEntity>
)
