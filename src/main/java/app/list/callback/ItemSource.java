/*
 * Lets a list read its raw items and report a selection by string id.
 */
package app.list.callback;

import java.util.ArrayList;

public interface ItemSource<T> {
    ArrayList getItems();
    void select(String id);
}
