/*
 * Wraps the insert of one item as a function of a SQLite connection and hands it to the database's
 * dao insertAndReturnId. Whatever that call returns is passed back as the result.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import pro.listy.entity.ItemEntity;

public final class ItemWriteAction implements Function1 {
    public final ItemDao_Impl database;
    public final ItemEntity item;

    public ItemWriteAction(ItemDao_Impl database, ItemEntity item) {
        this.database = database;
        this.item = item;
    }

    @Override
    public final Object invoke(Object arg) {
        SQLiteConnection connection = (SQLiteConnection) arg;
        // There is no try/catch here, unlike the query classes, so an insert failure propagates
        // straight from the dao call.
        return this.database.dao.insertAndReturnId(connection, this.item);
    }
}
