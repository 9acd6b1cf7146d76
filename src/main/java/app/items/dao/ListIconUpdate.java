/*
 * Writes icon_name for one lists row, as a Function1 run on a SQLiteConnection. A null icon name
 * is stored as SQL NULL, the statement is closed in finally, and Unit.INSTANCE is returned.
 */
package app.items.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ListIconUpdate implements Function1 {
    public final long id;
    public final String iconName;

    public ListIconUpdate(final long id, final String iconName) {
        this.iconName = iconName;
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            final long id = this.id;
            final SQLiteStatement prepare = ((SQLiteConnection) o).prepare("UPDATE lists SET icon_name = ? WHERE id = ?");
            final String iconName = this.iconName;
            try {
                // Null is bound as SQL NULL, so passing a null icon name clears the stored icon
                // instead of writing text.
                if (iconName == null) {
                    prepare.bindNull(1);
                }
                else {
                    prepare.bindText(1, iconName);
                }
                prepare.bindLong(2, id);
                prepare.step();
                // The value is returned from inside try, and the finally block still closes the
                // statement before it reaches the caller.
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
