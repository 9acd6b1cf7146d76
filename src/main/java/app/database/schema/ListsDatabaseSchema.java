/*
 * Defines and checks the SQLite schema of a list store: a `lists` table and an `items` table whose
 * `list_id` points into `lists` with cascading updates and deletes. The library calls
 * createAllTables to build a fresh database, onOpen for each opened connection, onPreMigrate
 * before migrations, and onValidateSchema to compare the expected tables with the ones in the
 * file. The hash given to the base class and the one written into room_master_table are the same
 * string and must change together with the table definitions.
 */
package app.database.schema;

import androidx.room.util.DBUtil;

import androidx.room.RoomOpenDelegate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.room.util.TableInfo;

import pro.listy.data.database.ListsDatabase_Impl;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings("all")
public final class ListsDatabaseSchema extends RoomOpenDelegate {
  /**
   * Kept so onOpen can start the invalidation tracker on each connection it is handed.
   */
  public final ListsDatabase_Impl database;

  public ListsDatabaseSchema(final ListsDatabase_Impl database) {
    // 10 is the schema version; the first hash must equal the identity_hash inserted into
    // room_master_table in createAllTables, or the stored and expected identities will not match.
    super(10, "aa64f090e6bbb7968ab7fea05f4636ab", "ee0fbb705340c448e2b2f001f67378cc");
    this.database = database;
  }

  // Creates the tables, the index and the master table holding the identity hash.
  @Override
  public final void createAllTables(final SQLiteConnection db) {
    // Names such as `update` are SQL keywords, so every name is backquoted; `published_at` is the
    // only column that may hold NULL, matching onValidateSchema.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `lists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
            + ", `name` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `creati"
            + "on` INTEGER NOT NULL, `update` INTEGER NOT NULL, `sorting_option` TEXT NOT NULL, `"
            + "sorting_order` TEXT NOT NULL, `filter_option` TEXT NOT NULL, `custom_order_index` "
            + "INTEGER NOT NULL, `icon_name` TEXT NOT NULL, `secure` INTEGER NOT NULL, `archived`"
            + " INTEGER NOT NULL, `published` INTEGER NOT NULL, `published_at` INTEGER, `uuid` TE"
            + "XT NOT NULL)");
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `items` (`internal_id` INTEGER PRIMARY KEY AUTOINCREME"
            + "NT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `original_title` TEXT NOT "
            + "NULL, `description` TEXT NOT NULL, `author` TEXT NOT NULL, `url` TEXT NOT NULL, `c"
            + "over` TEXT NOT NULL, `properties` TEXT NOT NULL, `date` INTEGER, `end` INTEGER, `m"
            + "arked` INTEGER NOT NULL, `markedAt` INTEGER, `pinned` INTEGER NOT NULL, `pinnedAt`"
            + " INTEGER, `price` REAL NOT NULL, `rating` REAL NOT NULL, `order` INTEGER NOT NULL,"
            + " `list_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `creati"
            + "on` INTEGER NOT NULL, `update` INTEGER NOT NULL, `uuid` TEXT NOT NULL, FOREIGN KEY"
            + "(`list_id`) REFERENCES `lists`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // Name, column and non-unique kind must match the index expected in onValidateSchema.
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_items_list_id` ON `items` (`list_id`)");
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_ha"
            + "sh TEXT)");
    // INSERT OR REPLACE keeps a single row with key 42, so running this again overwrites the hash
    // instead of failing on the primary key.
    SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa64f090"
            + "e6bbb7968ab7fea05f4636ab')");
  }

  // Drops both tables.
  @Override
  public final void dropAllTables(final SQLiteConnection db) {
    // The items index goes with the items table; room_master_table is not dropped here.
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `lists`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `items`");
  }

  /**
   * No work beyond createAllTables is needed when the database is first created.
   */
  @Override
  public final void onCreate(final SQLiteConnection db) {
  }

  // Turns on foreign keys before handing the connection to the database.
  @Override
  public final void onOpen(final SQLiteConnection db) {
    // Must run on every connection before use, because SQLite leaves foreign keys off by default
    // and the cascades on items would then do nothing.
    SQLite.execSQL(db, "PRAGMA foreign_keys = ON");
    database.initInvalidationTracker(db);
  }

  /**
   * Nothing needs to run after migrations finish.
   */
  @Override
  public final void onPostMigrate(final SQLiteConnection db) {
  }

  @Override
  public final void onPreMigrate(final SQLiteConnection db) {
    // Removes the library's full-text sync triggers before migration steps run; neither table
    // defined here is a full-text table.
    DBUtil.dropFtsSyncTriggers(db);
  }

  // Compares the expected tables with the ones found in the database.
  @Override
  public final RoomOpenDelegate.ValidationResult onValidateSchema(
      final SQLiteConnection db) {
    // Each Column gives name, declared type, NOT NULL flag and primary-key position (1 for the
    // key, 0 otherwise), then no default value; these must mirror the CREATE TABLE text exactly.
    final HashMap<String, TableInfo.Column> _columnsLists = new HashMap<String, TableInfo.Column>(16);
    _columnsLists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsLists.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
    _columnsLists.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsLists.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
    _columnsLists.put("creation", new TableInfo.Column("creation", "INTEGER", true, 0, null, 1));
    _columnsLists.put("update", new TableInfo.Column("update", "INTEGER", true, 0, null, 1));
    _columnsLists.put("sorting_option", new TableInfo.Column("sorting_option", "TEXT", true, 0, null, 1));
    _columnsLists.put("sorting_order", new TableInfo.Column("sorting_order", "TEXT", true, 0, null, 1));
    _columnsLists.put("filter_option", new TableInfo.Column("filter_option", "TEXT", true, 0, null, 1));
    _columnsLists.put("custom_order_index", new TableInfo.Column("custom_order_index", "INTEGER", true, 0, null, 1));
    _columnsLists.put("icon_name", new TableInfo.Column("icon_name", "TEXT", true, 0, null, 1));
    _columnsLists.put("secure", new TableInfo.Column("secure", "INTEGER", true, 0, null, 1));
    _columnsLists.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, 1));
    _columnsLists.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, 1));
    // notNull is false because published_at is declared without NOT NULL.
    _columnsLists.put("published_at", new TableInfo.Column("published_at", "INTEGER", false, 0, null, 1));
    _columnsLists.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
    // lists has no foreign keys or indices, so both sets stay empty; adding either to the DDL
    // without adding it here makes validation fail.
    final HashSet<TableInfo.ForeignKey> _foreignKeysLists = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLists = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoLists = new TableInfo("lists", _columnsLists, _foreignKeysLists, _indicesLists);
    // Reads the columns, foreign keys and indices the open database actually has for lists.
    final TableInfo _existingLists = TableInfo.read(db, "lists");
    // Stops at the first differing table, so a mismatch in lists leaves items unchecked; the
    // message shows both descriptions side by side.
    if (!_infoLists.equals(_existingLists)) {
      return new RoomOpenDelegate.ValidationResult(false, "lists(pro.listy.data.database.entity.ListEntity).\n"
              + " Expected:\n" + _infoLists + "\n"
              + " Found:\n" + _existingLists);
    }
    // Capacity 24 matches the 24 columns of items; internal_id is the key while id is an ordinary
    // TEXT column.
    final HashMap<String, TableInfo.Column> _columnsItems = new HashMap<String, TableInfo.Column>(24);
    _columnsItems.put("internal_id", new TableInfo.Column("internal_id", "INTEGER", true, 1, null, 1));
    _columnsItems.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
    _columnsItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
    _columnsItems.put("original_title", new TableInfo.Column("original_title", "TEXT", true, 0, null, 1));
    _columnsItems.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
    _columnsItems.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
    _columnsItems.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
    _columnsItems.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, 1));
    _columnsItems.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, 1));
    // date, end, markedAt and pinnedAt are the nullable columns of items.
    _columnsItems.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
    _columnsItems.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, 1));
    _columnsItems.put("marked", new TableInfo.Column("marked", "INTEGER", true, 0, null, 1));
    _columnsItems.put("markedAt", new TableInfo.Column("markedAt", "INTEGER", false, 0, null, 1));
    _columnsItems.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, 1));
    _columnsItems.put("pinnedAt", new TableInfo.Column("pinnedAt", "INTEGER", false, 0, null, 1));
    _columnsItems.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
    _columnsItems.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, 1));
    _columnsItems.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
    _columnsItems.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 0, null, 1));
    _columnsItems.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
    _columnsItems.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
    _columnsItems.put("creation", new TableInfo.Column("creation", "INTEGER", true, 0, null, 1));
    _columnsItems.put("update", new TableInfo.Column("update", "INTEGER", true, 0, null, 1));
    _columnsItems.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysItems = new HashSet<TableInfo.ForeignKey>(1);
    // Referenced table, delete action, update action, then child and parent columns; both actions
    // are CASCADE as in the DDL.
    _foreignKeysItems.add(new TableInfo.ForeignKey("lists", "CASCADE", "CASCADE", Arrays.asList("list_id"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesItems = new HashSet<TableInfo.Index>(1);
    // Non-unique, on list_id in ascending order, as created by the CREATE INDEX statement.
    _indicesItems.add(new TableInfo.Index("index_items_list_id", false, Arrays.asList("list_id"), Arrays.asList("ASC")));
    final TableInfo _infoItems = new TableInfo("items", _columnsItems, _foreignKeysItems, _indicesItems);
    final TableInfo _existingItems = TableInfo.read(db, "items");
    if (!_infoItems.equals(_existingItems)) {
      return new RoomOpenDelegate.ValidationResult(false, "items(pro.listy.data.database.entity.ItemEntity).\n"
              + " Expected:\n" + _infoItems + "\n"
              + " Found:\n" + _existingItems);
    }
    // Both tables matched, so no error message is given.
    return new RoomOpenDelegate.ValidationResult(true, null);
  }
}
