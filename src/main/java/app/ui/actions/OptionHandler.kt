/*
 * Serves three uses chosen by kind, with the meaning of the two stored values depending on that
 * kind. Kind 0 handles a list menu option, kind 1 registers a list of grid items, and any other
 * kind measures each slot of one grid line. For kind 1, the key and content providers are built
 * from the same list so that index i refers to the same item in both. Menu actions read the
 * selected list from the view model rather than from the stored summary.
 */
package app.ui.actions

import app.export.ExportOptionsLayoutHelper
import app.grid.GridScope
import app.grid.GridSpan
import app.grid.SlotMeasure
import app.grid.SpanLayoutProvider
import app.griditems.GridItemLambdas
import app.listmodel.ListSummary
import app.lists.ConfigProvider
import app.lists.ListCallback
import app.threadlocal.ComposableContent
import app.unit.PackedConstraints
import pro.listy.presentation.lists.ListsFragment

class OptionHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val option = p1 as MenuOption
                val listener = first as ListsFragment.ListMenuListener?
                when (option.ordinal) {
                    3 -> if (listener != null) {
                        second as ListSummary?
                        val fragment = listener.outer
                        val list = fragment.viewModel.selectedList
                        // With no selected list, the option is silently ignored.
                        if (list != null) {
                            fragment.navigate(ConfigProvider(list.id, list.type))
                        }
                    }

                    5 -> if (listener != null) {
                        second as ListSummary?
                        val fragment = listener.outer
                        val list = fragment.viewModel.selectedList
                        if (list != null) {
                            ExportOptionsLayoutHelper.showForList(fragment.z0(), list, ListCallback(0, fragment, list))
                        }
                    }
                }
                return Unit
            }

            1 -> {
                val scope = p1 as GridScope
                val items = first as List<*>
                val size = items.size
                val keys = GridItemLambdas.KeyProvider(items)
                val content = GridItemLambdas.ContentProvider(items, second as Function1<*, *>)
                // The count, keys and content all come from the same list, so their sizes always
                // match.
                scope.addItems(size, keys, ComposableContent(-1117249557, true, content))
                return Unit
            }

            else -> {
                val index = p1 as Int
                val line = (first as SpanLayoutProvider).getLine(index)
                val spans = line.spans
                val result = ArrayList<Pair<Int, PackedConstraints>>(spans.size)
                val size = spans.size
                // Item indices start at the line's first item and advance by one per span, while
                // the offset adds up span widths. For example, spans [1, 2, 1] starting at item 10
                // give (10, offset 0), (11, offset 1) and (12, offset 3).
                var itemIndex = line.firstItemIndex
                var offset = 0
                for (i in 0 until size) {
                    // toInt keeps only the low 32 bits of the packed value as the span width.
                    val span = (spans[i] as GridSpan).packedValue.toInt()
                    val constraints = (second as SlotMeasure).constraintsFor(offset, span)
                    result.add(Pair(itemIndex, PackedConstraints(constraints)))
                    itemIndex++
                    offset += span
                }
                return result
            }
        }
    }
}
