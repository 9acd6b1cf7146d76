package app.items.dao;

import pro.listy.entity.ItemEntity;

public final class ItemWriteAction implements sr.l {
    public final ItemsDatabase database;
    public final ItemEntity item;

    public ItemWriteAction(ItemsDatabase database, ItemEntity item) {
        this.database = database;
        this.item = item;
    }

    @Override
    public final Object invoke(Object arg) {
        p7.a_2 connection = (p7.a_2) arg;
        // The received connection and the stored item are passed on, and that result is returned
        // unchanged.
        return this.database.dao.X(connection, this.item);
    }
}
