package app.transfer

import app.domain.ItemsRepository
import app.domain.UserRepository
import app.lists.UserListsSynchronizer
import app.recipes2.RecipeItemMapper
import io.reactivex.rxjava3.core.Scheduler
import kotlinx.coroutines.CoroutineDispatcher

/** Imports shared lists into the user's lists. */
class ListImporter(
    private val itemsRepository: ItemsRepository,
    private val userRepository: UserRepository,
    private val recipeItemMapper: RecipeItemMapper,
    private val listsSynchronizer: UserListsSynchronizer,
    private val ioScheduler: Scheduler,
    private val dispatcher: CoroutineDispatcher,
)
