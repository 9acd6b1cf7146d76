/*
 * Gives Room's insert adapter the INSERT OR REPLACE statement for `items` and binds one ItemEntity
 * to its 24 placeholders. The index passed to each bind call must match the column's position in
 * the SQL, so adding or reordering a column means changing both. Nullable text and converted dates
 * are bound as NULL when absent. The properties map is stored as JSON text, and booleans are
 * stored as 1 or 0. The DAO supplies the converters for dates and the map.
 */
package app.items.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.logging.Log2
import pro.listy.entity.ItemEntity

internal class ItemInsertionAdapter(var itemDao: ItemDao_Impl) :
    EntityInsertAdapter<ItemEntity>() {
    protected override fun createQuery(): String {
        // nullif(?, 0) turns a bound internal_id of 0 into NULL, and any other value is inserted
        // unchanged. OR REPLACE means a row that clashes on a unique key is replaced instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `items` (`internal_id`,`id`,`title`,`original_title`,`description`,`author`,`url`,`cover`,`properties`,`date`,`end`,`marked`,`markedAt`,`pinned`,`pinnedAt`,`price`,`rating`,`order`,`list_id`,`type`,`status`,`creation`,`update`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    protected override fun bind(statement: SQLiteStatement, entity: ItemEntity) {
        // internalId is bound without a null check. The nullif in the SQL decides whether 0
        // reaches the table.
        statement.bindLong(1, entity.internalId.toLong())
        val id: String? = entity.id
        if (id == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, id)
        }
        val title: String? = entity.title
        if (title == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, title)
        }
        val originalTitle: String? = entity.originalTitle
        if (originalTitle == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, originalTitle)
        }
        val description: String? = entity.description
        if (description == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, description)
        }
        val author: String? = entity.author
        if (author == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, author)
        }
        val url: String? = entity.url
        if (url == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, url)
        }
        val cover: String? = entity.cover
        if (cover == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, cover)
        }
        // properties starts as an empty string, so column 9 always receives text. If toJson
        // returns null or throws, the error is logged, "" is bound and the insert still goes
        // ahead.
        var properties = ""
        try {
            val json: String? = this.itemDao.converters.mapAdapter.toJson(entity.properties)
            if (json != null) {
                properties = json
            }
        } catch (e: Exception) {
            Log2.error(e, "Exception converting the map to a String")
        }
        statement.bindText(9, properties)
        // convertDate may return null. In that case the column is bound as NULL, and the same
        // pattern is used for end, markedAt, pinnedAt, creation and update.
        val dateL: Long? = this.itemDao.converters.convertDate(entity.date)
        if (dateL == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, dateL.toLong())
        }
        val endL: Long? = this.itemDao.converters.convertDate(entity.end)
        if (endL == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, endL.toLong())
        }
        // Booleans become integers: true is bound as 1 and false as 0.
        statement.bindLong(12, (if (entity.marked) 1 else 0).toLong())
        val markedAtL: Long? = this.itemDao.converters.convertDate(entity.markedAt)
        if (markedAtL == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, markedAtL.toLong())
        }
        statement.bindLong(14, (if (entity.pinned) 1 else 0).toLong())
        val pinnedAtL: Long? = this.itemDao.converters.convertDate(entity.pinnedAt)
        if (pinnedAtL == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, pinnedAtL.toLong())
        }
        statement.bindDouble(16, entity.price.toDouble())
        statement.bindDouble(17, entity.rating.toDouble())
        statement.bindLong(18, entity.order.toLong())
        statement.bindLong(19, entity.listId.toLong())
        // type.value can be null and then binds NULL. status.value, on the next line, has no null
        // branch and is always bound as text.
        val valueL: String? = entity.type.value
        if (valueL == null) {
            statement.bindNull(20)
        } else {
            statement.bindText(20, valueL)
        }
        statement.bindText(21, entity.status.value)
        val creationL: Long? = this.itemDao.converters.convertDate(entity.creation)
        if (creationL == null) {
            statement.bindNull(22)
        } else {
            statement.bindLong(22, creationL.toLong())
        }
        val updateL: Long? = this.itemDao.converters.convertDate(entity.update)
        if (updateL == null) {
            statement.bindNull(23)
        } else {
            statement.bindLong(23, updateL.toLong())
        }
        // uuid is the last placeholder, index 24, matching the final column in the SQL.
        val uuid: String? = entity.uuid
        if (uuid == null) {
            statement.bindNull(24)
        } else {
            statement.bindText(24, uuid)
        }
    }
}
