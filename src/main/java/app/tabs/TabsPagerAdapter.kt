package app.tabs

import c8.a_2
import g6.o_2
import pro.listy.presentationcommon.model.ItemUiModel

class TabsPagerAdapter(
    fragment: o_2,
    val item: ItemUiModel,
    val tabs: List<TabItem>
) : a_2(fragment) {

    /**
     * One page per tab; an empty tab list gives no pages.
     */
    override fun e(): Int = tabs.size
}
