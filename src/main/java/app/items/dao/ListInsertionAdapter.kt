/*
 * Gives Room's insert adapter the INSERT OR REPLACE statement for `lists` and binds one ListEntity
 * to its 16 placeholders in column order. Nullable strings and dates that convert to null are
 * bound as NULL. Dates pass through the DAO's converters, the sorting and filter options are
 * stored as their value strings, and flags are stored as 1 or 0.
 */
package app.items.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import pro.listy.entity.ListEntity

internal class ListInsertionAdapter(var listsDao: ItemListDao_Impl) :
    EntityInsertAdapter<ListEntity>() {
    protected override fun createQuery(): String {
        // nullif(?, 0) turns an id of 0 into NULL, and any other id is inserted unchanged. OR
        // REPLACE replaces a row that clashes on a unique key.
        val _sql: String =
            "INSERT OR REPLACE INTO `lists` (`id`,`name`,`description`,`type`,`creation`,`update`,`sorting_option`,`sorting_order`,`filter_option`,`custom_order_index`,`icon_name`,`secure`,`archived`,`published`,`published_at`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        return _sql
    }


    protected override fun bind(statement: SQLiteStatement, entity: ListEntity) {
        statement.bindLong(1, entity.id.toLong())
        val name: String? = entity.name
        if (name == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, name)
        }
        val description: String? = entity.description
        if (description == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, description)
        }
        val valueL: String? = entity.type.value
        if (valueL == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, valueL)
        }
        val creationL: Long? = listsDao.converters.convertDate(entity.creation)
        if (creationL == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, creationL.toLong())
        }
        val updateL: Long? = listsDao.converters.convertDate(entity.update)
        if (updateL == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, updateL.toLong())
        }
        // The sorting and filter options are bound straight from their value strings, with no null
        // branch.
        statement.bindText(7, entity.sortingOption.value)
        statement.bindText(8, entity.sortingOrder.value)
        statement.bindText(9, entity.filterOption.value)
        statement.bindLong(10, entity.customOrderIndex.toLong())
        val iconName: String? = entity.iconName
        if (iconName == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, iconName)
        }
        // secure, archived and published are each bound as 1 for true and 0 for false.
        statement.bindLong(12, (if (entity.secure) 1 else 0).toLong())
        statement.bindLong(13, (if (entity.archived) 1 else 0).toLong())
        statement.bindLong(14, (if (entity.published) 1 else 0).toLong())
        // A publishedAt that converts to null, for example on a list that was never published, is
        // stored as NULL.
        val publishedAtL: Long? = listsDao.converters.convertDate(entity.publishedAt)
        if (publishedAtL == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, publishedAtL.toLong())
        }
        val uuid: String? = entity.uuid
        if (uuid == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, uuid)
        }
    }
}
