package app.textcontextmenu

import callbacks.SinkCallback
import collection.MutableObjectArrayList
import common.TraversalVisitor
import menubuilder.ClassificationSink
import menudata.MenuComponent
import menudata.MenuData
import menudata.MenuSeparator
import node.ModifierTreeNode
import traversal.traverseDescendants

/**
 * Collects the context menu components below [scope], applies the collected filters and
 * drops leading, repeated and trailing separators.
 */
fun buildContextMenuItems(scope: ModifierTreeNode): MenuData {
    // Create a sink to collect context menu items
    val sink = ClassificationSink()
    // Filters reported during the traversal are added to the sink
    val addFilter: ((MenuComponent) -> Boolean) -> Unit = { filter -> sink.filters.add(filter) }

    // Collect elements from the list of context menu items
    traverseDescendants(
        scope,
        ContextMenuTraverseKey,
        TraversalVisitor(2, SinkCallback(sink, 2), addFilter)
    )
    // Create a filtered list of items
    val filteredItems = MutableObjectArrayList<MenuComponent>(null)

    // Example: [separator, A, separator, separator, B, separator] becomes [A, separator, B],
    // assuming A and B pass every filter.
    val itemList = sink.components
    val items = itemList.content
    val itemCount = itemList.size
    var previous: MenuComponent? = null
    var isFirst = true
    for (i in 0 until itemCount) {
        // Get the current item
        val item = items[i] as MenuComponent

        // Separators before the first item are skipped
        if (!isFirst || item !== MenuSeparator) {
            // A separator right after a kept separator is skipped
            if (item !== MenuSeparator || previous !== MenuSeparator) {
                // Separators skip the filters. An item is kept only when every filter returns
                // true, and the first false ends the check. With no filters, every item is kept.
                var accepted = true
                if (item !== MenuSeparator) {
                    // Apply each filter to the item
                    val filters = sink.filters
                    val filterArray = filters.content
                    for (j in 0 until filters.size) {
                        if (!(filterArray[j] as (MenuComponent) -> Boolean)(item)) {
                            accepted = false
                            break
                        }
                    }
                }
                if (accepted) {
                    // Add the item to the filtered list
                    filteredItems.add(item)
                    // Only kept items update previous. For [A, separator, X, separator, B] with X
                    // filtered out, the second separator is still dropped.
                    previous = item
                }
            }
            isFirst = false
        }
    }

    // Remove the last item if it's a separator
    val last = if (!filteredItems.isEmpty()) filteredItems.content[filteredItems.size - 1] else null
    // At most one trailing separator can remain here, because repeated ones were already skipped.
    // An empty list gives null, and nothing is removed.
    if (last === MenuSeparator) {
        filteredItems.removeAt(filteredItems.size - 1)
    }

    // The list view is created once and cached on the list
    var listView = filteredItems.listView
    // The view is stored back on filteredItems, so later reads of listView return this same
    // instance.
    if (listView == null) {
        listView = MutableObjectArrayList.ListView(filteredItems)
        filteredItems.listView = listView
    }
    return MenuData(listView)
}
