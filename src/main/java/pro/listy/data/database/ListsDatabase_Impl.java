/*
 * Fills in the lists database: schema setup goes to ListsDatabaseSchema, change tracking covers
 * the lists and items tables, and each DAO is made on first request and then reused.
 */
package pro.listy.data.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import app.database.schema.ListsDatabaseSchema;
import app.items.dao.ItemDao;
import app.items.dao.ItemListDao;
import app.items.dao.ItemDao_Impl;
import app.items.dao.ItemListDao_Impl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ListsDatabase_Impl extends ListsDatabase {
  // volatile makes a DAO written under the lock visible to threads that read it without taking the
  // lock.
  private volatile ItemListDao _itemListDao;

  private volatile ItemDao _itemDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    return new ListsDatabaseSchema(this);
  }

  /** Lets the open delegate, which lives outside this class, start the invalidation tracker. */
  public void initInvalidationTracker(final SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and only the two named tables
    // are watched.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lists", "items");
  }

  @Override
  public void clearAllTables() {
    super.performClear(true, "lists", "items");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a converter supplied from outside, so each maps to an empty list.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemListDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ItemDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The database has no auto-migrations, so this set and the list below are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public ItemListDao itemListDao() {
    // Fast path: once set, the DAO is returned without locking.
    if (_itemListDao != null) {
      return _itemListDao;
    } else {
      synchronized (this) {
        // Checked again inside the lock, so two threads racing here build one DAO, not two.
        if (_itemListDao == null) {
          _itemListDao = new ItemListDao_Impl(this);
        }
        return _itemListDao;
      }
    }
  }

  @Override
  public ItemDao itemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized (this) {
        if (_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }
}
