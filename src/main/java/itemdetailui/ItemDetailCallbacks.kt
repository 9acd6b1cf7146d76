package itemdetailui

import pro.listy.presentation.itemdetail.ItemDetailViewModel

/** The item detail's callbacks, over its view model; none is called yet. */
internal class ItemDetailCallbacks(val viewModel: ItemDetailViewModel)
