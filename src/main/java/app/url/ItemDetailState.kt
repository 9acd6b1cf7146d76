package app.url

/** How the item detail shows its header: [isVisible] false hides the image header. */
data class ItemDetailState(val isVisible: Boolean)
