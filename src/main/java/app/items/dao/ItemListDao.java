/*
 * Declares the data-access contract for lists: inserts, single-column updates, observation streams
 * and a lookup by uuid. Each call takes a continuation-style argument last and returns Object. The
 * one method with a body, updateCustomOrderIndexes, is built on the blocking
 * updateCustomOrderIndex and calls it once per entry.
 */
package app.items.dao;

import cr.f0_2;

import editor.ListDetailsOption;
import editor.ListUuidOption;

import pro.listy.entity.ListEntity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import repository.ItemByUuidContinuation;

import security.ListSecurityOption;

public interface ItemListDao {
    Object insertList(ListEntity list, jr.c_2 continuation);

    Object updateList(ListEntity list, jr.c_2 continuation);

    i7.l observeLists();

    i7.l observeList(long id);

    i7.l observeListById(long id);

    Object getItemByUuid(String uuid, ItemByUuidContinuation continuation);

    Object updateListSecure(long id, boolean secure, ListSecurityOption continuation);

    Object updateListUuid(long id, String uuid, ListUuidOption continuation);

    Object updateListDetails(long listId, String newName, String newDescription, ListDetailsOption continuation);

    Object updateListTimestamp(long id, long timestamp, jr.c_2 continuation);

    Object updateListName(long listId, String newName, jr.i_2 continuation);

    Object updateListIcon(long listId, String iconName, hr.d_2<? super f0_2> continuation);

    // Keys are list ids, values their new custom order index.
    default Object updateCustomOrderIndexes(LinkedHashMap linkedHashMap, hr.d_2 continuation) {
        // Walks the map in insertion order, so rows are updated in the order the caller added
        // them. An empty map updates nothing and still returns f0_2.a.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            // Keys and values are read through Number, so any boxed numeric type works. A value
            // such as 3L becomes index 3 through intValue, and a non-numeric entry throws
            // ClassCastException.
            long id = ((Number) entry.getKey()).longValue();
            updateCustomOrderIndex(((Number) entry.getValue()).intValue(), id);
        }
        return f0_2.a;
    }

    void updateCustomOrderIndex(int index, long id);

    Object updateItemMarked(long id, boolean marked, Date markedAt, jr.i_2 continuation);
}
