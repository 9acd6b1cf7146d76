/*
 * Fills the completed screen's lazy list with two entries: the shared firstItem from
 * CompletedScreenSingletons, then a CompletedScreenItem built from the six constructor values and
 * wrapped in h_2 with a fixed key and true.
 */
package app.itemtype

import j0.b0_2
import pro.listy.presentationcommon.model.ItemTypeUiModel
import app.threadlocal.h_2

/**
 * The lazy scope content definition for the completed screen.
 */
class CompletedScreenLazyContent(
    private val myContentClick: () -> Unit,
    private val listName: String,
    private val itemType: ItemTypeUiModel,
    private val addMoreClick: () -> Unit,
    private val tryAgainClick: () -> Unit,
    private val importClick: () -> Unit
) : Function1<b0_2, Unit> {
    override fun invoke(lazyListScope: b0_2) {
        lazyListScope.a(CompletedScreenSingletons.firstItem)
        // Each invoke call builds a new CompletedScreenItem, which holds the six values as they
        // were when this object was constructed.
        lazyListScope.a(
            h_2(
                -1586981355,
                true,
                CompletedScreenItem(
                    myContentClick,
                    listName,
                    itemType,
                    addMoreClick,
                    tryAgainClick,
                    importClick
                )
            )
        )
    }
}
