/*
 * A class that only holds the cloud lists, items and lists repositories.
 */
package app.lists

import app.domain.CloudListsRepository
import app.domain.ItemsRepository
import app.domain.ListsRepository

class UserListsSynchronizer(
    private val cloudListsRepository: CloudListsRepository,
    private val itemsRepository: ItemsRepository,
    private val listsRepository: ListsRepository,
)
