/*
 * Sets the published flag and the published_at time of one lists row in a single UPDATE, so both
 * columns change together. invoke receives a SQLiteConnection, turns the flag into 1 or 0,
 * converts the Date through the DAO's converters and closes the statement in finally.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.Date;

import pro.listy.data.database.entity.converters.ListsConverters;

public final class ListPublishedUpdate implements Function1 {
    /**
     * Supplies the converters that turn publishedAt into the long stored in published_at.
     */
    public final ItemListDao_Impl listsDao;
    public final boolean published;
    public final Date publishedAt;
    public final long id;

    public ListPublishedUpdate(final ItemListDao_Impl listsDao, final boolean published, final Date publishedAt, final long id) {
        this.listsDao = listsDao;
        this.published = published;
        this.publishedAt = publishedAt;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            // true binds as 1 and false as 0; the list reads treat any nonzero value as true.
            final int published = this.published ? 1 : 0;
            final Date publishedAt = this.publishedAt;
            final long id = this.id;
            final SQLiteConnection connection = (SQLiteConnection) o;
            final SQLiteStatement prepare = connection.prepare("UPDATE lists SET published = ?, published_at = ? WHERE id = ?");
            try {
                prepare.bindLong(1, (long) published);
                // When the conversion gives null, published_at is stored as NULL. For example,
                // published false with a null date binds 0, NULL and the id.
                final Long timestamp = this.listsDao.converters.convertDate(publishedAt);
                if (timestamp == null) {
                    prepare.bindNull(2);
                }
                else {
                    prepare.bindLong(2, timestamp);
                }
                prepare.bindLong(3, id);
                prepare.step();
                return Unit.INSTANCE;
            }
            finally {
                prepare.close();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
