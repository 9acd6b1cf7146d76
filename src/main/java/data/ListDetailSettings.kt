package data

/** The list detail's settings; the list detail holds them but calls nothing on them. */
class ListDetailSettings

/** Counts items; the list detail holds it but calls nothing on it. */
class ItemCounter
