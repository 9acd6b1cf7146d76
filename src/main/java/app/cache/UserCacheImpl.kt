/*
 * Holds Gson, file storage and a coroutine dispatcher behind UserCache; it declares no members.
 */
package app.cache

import app.storage.FileStorage
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher

class UserCacheImpl(
    private val gson: Gson,
    private val fileStorage: FileStorage,
    private val dispatcher: CoroutineDispatcher,
) : UserCache
