package search

/** The list detail holds it but calls nothing on it: ItemUiModel.matches does the search. */
class ItemSearch
