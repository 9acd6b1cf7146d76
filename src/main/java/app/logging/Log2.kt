package app.logging

import timber.log.Timber

/**
 * The app's logger, over Timber. Callers reach it directly or as `Log2.tree` / `Log2.logger` / `Log2.instance`.
 */
object Log2 {
    val tree: Log2 get() = this
    val logger: Log2 get() = this
    val instance: Log2 get() = this

    fun d(message: String) = Timber.d(message)
    fun d(error: Throwable, message: String) = Timber.d(error, message)
    fun debug(message: String) = Timber.d(message)
    fun log(message: String) = Timber.d(message)
    fun info(message: String) = Timber.i(message)
    fun warn(message: String) = Timber.w(message)
    fun warn(error: Throwable, message: String) = Timber.w(error, message)
    fun error(error: Throwable, message: String) = Timber.e(error, message)
}
