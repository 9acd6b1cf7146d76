package app.database.schema;

import androidx.datastore.preferences.protobuf.k1_2;

import g7.x_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import l7.n_2;

import pro.listy.data.database.ListsDatabase_Impl;

import uu.i0_2;

@SuppressWarnings("all")
public final class ListsDatabaseSchema extends x_2 {
  public final ListsDatabase_Impl database;

  public ListsDatabaseSchema(final ListsDatabase_Impl database) {
    // Version 10 with two hashes; the first must equal the identity hash inserted into
    // room_master_table in a(), so change both together.
    super(10, "aa64f090e6bbb7968ab7fea05f4636ab", "ee41a2b5897d34e83b702152a263174b");
    this.database = database;
  }

  // Creates the tables, the index and the master table holding the identity hash.
  @Override
  public final void a(final p7.a_2 db) {
    // Column names, types and NOT NULL flags here must match the expectations built in g(), or
    // validation reports a mismatch.
    i0_2.e(db, "CREATE TABLE IF NOT EXISTS `lists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
            + ", `name` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `creati"
            + "on` INTEGER NOT NULL, `update` INTEGER NOT NULL, `sorting_option` TEXT NOT NULL, `"
            + "sorting_order` TEXT NOT NULL, `filter_option` TEXT NOT NULL, `custom_order_index` "
            + "INTEGER NOT NULL, `icon_name` TEXT NOT NULL, `secure` INTEGER NOT NULL, `archived`"
            + " INTEGER NOT NULL, `published` INTEGER NOT NULL, `published_at` INTEGER, `uuid` TE"
            + "XT NOT NULL)");
    // Deleting or renumbering a list cascades to its items, but SQLite applies this only while
    // foreign_keys is ON, which d() sets.
    i0_2.e(db, "CREATE TABLE IF NOT EXISTS `items` (`internal_id` INTEGER PRIMARY KEY AUTOINCREME"
            + "NT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `original_title` TEXT NOT "
            + "NULL, `description` TEXT NOT NULL, `author` TEXT NOT NULL, `url` TEXT NOT NULL, `c"
            + "over` TEXT NOT NULL, `properties` TEXT NOT NULL, `date` INTEGER, `end` INTEGER, `m"
            + "arked` INTEGER NOT NULL, `markedAt` INTEGER, `pinned` INTEGER NOT NULL, `pinnedAt`"
            + " INTEGER, `price` REAL NOT NULL, `rating` REAL NOT NULL, `order` INTEGER NOT NULL,"
            + " `list_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `creati"
            + "on` INTEGER NOT NULL, `update` INTEGER NOT NULL, `uuid` TEXT NOT NULL, FOREIGN KEY"
            + "(`list_id`) REFERENCES `lists`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // g() expects this exact index name on list_id, ascending and not unique.
    i0_2.e(db, "CREATE INDEX IF NOT EXISTS `index_items_list_id` ON `items` (`list_id`)");
    i0_2.e(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_ha"
            + "sh TEXT)");
    // The fixed id makes INSERT OR REPLACE keep one row, so rerunning overwrites the stored hash.
    i0_2.e(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa64f090"
            + "e6bbb7968ab7fea05f4636ab')");
  }

  // Drops both tables.
  @Override
  public final void b(final p7.a_2 db) {
    i0_2.e(db, "DROP TABLE IF EXISTS `lists`");
    i0_2.e(db, "DROP TABLE IF EXISTS `items`");
  }

  @Override
  public final void c(final p7.a_2 db) {
  }

  // Turns on foreign keys before handing the connection to the database.
  @Override
  public final void d(final p7.a_2 db) {
    // SQLite leaves foreign keys off on each new connection, so this must run before the database
    // gets the connection.
    i0_2.e(db, "PRAGMA foreign_keys = ON");
    database.o(db);
  }

  @Override
  public final void e(final p7.a_2 db) {
  }

  @Override
  public final void f(final p7.a_2 db) {
    k1_2.h(db);
  }

  // Compares the expected tables with the ones found in the database.
  @Override
  public final x_2.a_2 g(
      final p7.a_2 db) {
    // Capacity 16 matches the sixteen columns of lists.
    final HashMap<String, n_2.a_2> _columnsLists = new HashMap<String, n_2.a_2>(16);
    _columnsLists.put("id", new n_2.a_2(1, 1, "id", "INTEGER", null, true));
    _columnsLists.put("name", new n_2.a_2(0, 1, "name", "TEXT", null, true));
    _columnsLists.put("description", new n_2.a_2(0, 1, "description", "TEXT", null, true));
    _columnsLists.put("type", new n_2.a_2(0, 1, "type", "TEXT", null, true));
    _columnsLists.put("creation", new n_2.a_2(0, 1, "creation", "INTEGER", null, true));
    _columnsLists.put("update", new n_2.a_2(0, 1, "update", "INTEGER", null, true));
    _columnsLists.put("sorting_option", new n_2.a_2(0, 1, "sorting_option", "TEXT", null, true));
    _columnsLists.put("sorting_order", new n_2.a_2(0, 1, "sorting_order", "TEXT", null, true));
    _columnsLists.put("filter_option", new n_2.a_2(0, 1, "filter_option", "TEXT", null, true));
    _columnsLists.put("custom_order_index", new n_2.a_2(0, 1, "custom_order_index", "INTEGER", null, true));
    _columnsLists.put("icon_name", new n_2.a_2(0, 1, "icon_name", "TEXT", null, true));
    _columnsLists.put("secure", new n_2.a_2(0, 1, "secure", "INTEGER", null, true));
    _columnsLists.put("archived", new n_2.a_2(0, 1, "archived", "INTEGER", null, true));
    _columnsLists.put("published", new n_2.a_2(0, 1, "published", "INTEGER", null, true));
    // The last argument is false only where the table omits NOT NULL, as for published_at.
    _columnsLists.put("published_at", new n_2.a_2(0, 1, "published_at", "INTEGER", null, false));
    _columnsLists.put("uuid", new n_2.a_2(0, 1, "uuid", "TEXT", null, true));
    final HashSet<n_2.c_2> _foreignKeysLists = new HashSet<n_2.c_2>(0);
    final HashSet<n_2.d_2> _indicesLists = new HashSet<n_2.d_2>(0);
    final n_2 _infoLists = new n_2("lists", _columnsLists, _foreignKeysLists, _indicesLists);
    final n_2 _existingLists = n_2.b_2.a(db, "lists");
    // Returns on the first mismatch, so items is not checked when lists already fails.
    if (!_infoLists.equals(_existingLists)) {
      return new x_2.a_2(false, "lists(pro.listy.data.database.entity.ListEntity).\n"
              + " Expected:\n" + _infoLists + "\n"
              + " Found:\n" + _existingLists);
    }
    // Capacity 24 matches the twenty-four columns of items.
    final HashMap<String, n_2.a_2> _columnsItems = new HashMap<String, n_2.a_2>(24);
    _columnsItems.put("internal_id", new n_2.a_2(1, 1, "internal_id", "INTEGER", null, true));
    _columnsItems.put("id", new n_2.a_2(0, 1, "id", "TEXT", null, true));
    _columnsItems.put("title", new n_2.a_2(0, 1, "title", "TEXT", null, true));
    _columnsItems.put("original_title", new n_2.a_2(0, 1, "original_title", "TEXT", null, true));
    _columnsItems.put("description", new n_2.a_2(0, 1, "description", "TEXT", null, true));
    _columnsItems.put("author", new n_2.a_2(0, 1, "author", "TEXT", null, true));
    _columnsItems.put("url", new n_2.a_2(0, 1, "url", "TEXT", null, true));
    _columnsItems.put("cover", new n_2.a_2(0, 1, "cover", "TEXT", null, true));
    _columnsItems.put("properties", new n_2.a_2(0, 1, "properties", "TEXT", null, true));
    _columnsItems.put("date", new n_2.a_2(0, 1, "date", "INTEGER", null, false));
    _columnsItems.put("end", new n_2.a_2(0, 1, "end", "INTEGER", null, false));
    _columnsItems.put("marked", new n_2.a_2(0, 1, "marked", "INTEGER", null, true));
    _columnsItems.put("markedAt", new n_2.a_2(0, 1, "markedAt", "INTEGER", null, false));
    _columnsItems.put("pinned", new n_2.a_2(0, 1, "pinned", "INTEGER", null, true));
    _columnsItems.put("pinnedAt", new n_2.a_2(0, 1, "pinnedAt", "INTEGER", null, false));
    _columnsItems.put("price", new n_2.a_2(0, 1, "price", "REAL", null, true));
    _columnsItems.put("rating", new n_2.a_2(0, 1, "rating", "REAL", null, true));
    _columnsItems.put("order", new n_2.a_2(0, 1, "order", "INTEGER", null, true));
    _columnsItems.put("list_id", new n_2.a_2(0, 1, "list_id", "INTEGER", null, true));
    _columnsItems.put("type", new n_2.a_2(0, 1, "type", "TEXT", null, true));
    _columnsItems.put("status", new n_2.a_2(0, 1, "status", "TEXT", null, true));
    _columnsItems.put("creation", new n_2.a_2(0, 1, "creation", "INTEGER", null, true));
    _columnsItems.put("update", new n_2.a_2(0, 1, "update", "INTEGER", null, true));
    _columnsItems.put("uuid", new n_2.a_2(0, 1, "uuid", "TEXT", null, true));
    final HashSet<n_2.c_2> _foreignKeysItems = new HashSet<n_2.c_2>(1);
    // Must mirror the FOREIGN KEY clause: parent table, both cascade actions and the list_id to id
    // column pair.
    _foreignKeysItems.add(new n_2.c_2("lists", "CASCADE", "CASCADE", Arrays.asList("list_id"), Arrays.asList("id")));
    final HashSet<n_2.d_2> _indicesItems = new HashSet<n_2.d_2>(1);
    _indicesItems.add(new n_2.d_2("index_items_list_id", false, Arrays.asList("list_id"), Arrays.asList("ASC")));
    final n_2 _infoItems = new n_2("items", _columnsItems, _foreignKeysItems, _indicesItems);
    final n_2 _existingItems = n_2.b_2.a(db, "items");
    if (!_infoItems.equals(_existingItems)) {
      return new x_2.a_2(false, "items(pro.listy.data.database.entity.ItemEntity).\n"
              + " Expected:\n" + _infoItems + "\n"
              + " Found:\n" + _existingItems);
    }
    // Both tables matched, so no message is needed.
    return new x_2.a_2(true, null);
  }
}
