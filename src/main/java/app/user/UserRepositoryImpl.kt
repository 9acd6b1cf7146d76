/*
 * Implements UserRepository over profile and remote data sources, a user cache, the item parser
 * facade, preferences and a coroutine dispatcher, all held as private properties.
 */
package app.user

import app.api.ProfileDataSource
import app.api.RemoteDataSource
import app.cache.UserCache
import app.domain.UserRepository
import app.parsing.ItemParserFacade
import app.preferences.PreferencesHelper
import kotlinx.coroutines.CoroutineDispatcher

class UserRepositoryImpl(
    private val profileDataSource: ProfileDataSource,
    private val remoteDataSource: RemoteDataSource,
    private val userCache: UserCache,
    private val parserFacade: ItemParserFacade,
    private val preferences: PreferencesHelper,
    private val dispatcher: CoroutineDispatcher,
) : UserRepository
