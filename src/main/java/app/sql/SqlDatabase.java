/*
 * Database connection that compiles SQL into statements; inTransaction throws NotImplementedError
 * unless an implementation overrides it.
 */
package app.sql;

import kotlin.NotImplementedError;

public interface SqlDatabase extends AutoCloseable {
  public abstract SqlStatement prepare(String sql);

  default boolean inTransaction() {
    throw new NotImplementedError(this + " does not implement inTransaction().");
  }
}
