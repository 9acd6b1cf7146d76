/*
 * Keeps the UserRepository it is constructed with, and declares no methods of its own.
 */
package app.sync

import app.domain.UserRepository

class SyncRepository(private val userRepository: UserRepository)
