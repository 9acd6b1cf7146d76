package mapper

/** The item mapper of the item screens: the list detail's [ListMapper]. */
typealias ItemUiMapper = ListMapper
