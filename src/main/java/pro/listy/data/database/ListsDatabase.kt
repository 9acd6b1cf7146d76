/*
 * Declares the Room database of lists and items at schema version 10, with ListsConverters turning
 * their columns into app types; its two DAOs run the queries.
 */
package pro.listy.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.items.dao.ItemDao
import app.items.dao.ItemListDao
import pro.listy.data.database.entity.converters.ListsConverters
import pro.listy.entity.ItemEntity
import pro.listy.entity.ListEntity

/** The lists database ("lists_db"); Room finds its implementation, ListsDatabase_Impl, by name. */
@Database(entities = [ListEntity::class, ItemEntity::class], version = 10)
@TypeConverters(ListsConverters::class)
abstract class ListsDatabase : RoomDatabase() {
    abstract fun itemListDao(): ItemListDao

    abstract fun itemDao(): ItemDao
}
