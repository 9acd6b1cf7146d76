package app.sharing

import app.domain.ItemsRepository
import app.domain.ListsRepository
import app.formats.TextListFormatter

/** Shares a list as text. */
class ListShareManager(
    private val listsRepository: ListsRepository,
    private val itemsRepository: ItemsRepository,
    private val formatter: TextListFormatter,
)
