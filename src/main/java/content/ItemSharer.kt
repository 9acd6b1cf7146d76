package content

/** Shares an item; the item detail holds it but calls nothing on it yet. */
class ItemSharer
