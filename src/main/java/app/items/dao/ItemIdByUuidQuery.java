package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/** Looks up the internal id of the item with the given uuid, or null if there is none. */
public final class ItemIdByUuidQuery implements Function1 {
    public final String uuid;

    public ItemIdByUuidQuery(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public final Object invoke(Object arg) {
        SQLiteStatement statement = ((SQLiteConnection) arg).prepare("SELECT internal_id FROM items WHERE uuid = ? LIMIT 1");
        try {
            statement.bindText(1, this.uuid);
            return statement.step() && !statement.isNull(0) ? statement.getLong(0) : null;
        } finally {
            statement.close();
        }
    }
}
