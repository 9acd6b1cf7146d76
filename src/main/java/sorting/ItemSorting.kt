package sorting

/** The list detail holds these but calls nothing on them: the list's own options sort and filter its items. */
class ItemSorter

class ItemFilter

class SortingOptions
