/*
 * Opens a SqlDatabase by path, which is writable unless readOnly is overridden.
 */
package app.sql;

public interface SqlDatabaseOpener {
  default boolean readOnly() {
    return false;
  }

  public abstract SqlDatabase open(String dbPath);
}
