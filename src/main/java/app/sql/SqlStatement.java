/*
 * Prepared statement cursor: bind parameters, call step to advance, read columns by index, then
 * reset or clear bindings to reuse it.
 */
package app.sql;

public interface SqlStatement extends AutoCloseable {
  double getDouble(int index);

  long getLong(int index);

  void bindText(int index, String str);

  boolean step();

  /**
   * Reads column 0 as a long, and any nonzero value counts as true.
   */
  default boolean getBoolean() {
    return getLong(0) != 0L;
  }

  boolean isNull(int index);

  String getText(int index);

  void bindLong(int index, long value);

  /**
   * Takes the value before the index, unlike the other bind methods.
   */
  void bindDouble(double value, int index);

  void bindNull(int index);

  void reset();

  void clearBindings();

  String getColumnName(int index);

  int getColumnCount();
}
