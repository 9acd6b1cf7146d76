/*
 * Implements FileStorage over the AppContext it is given, and declares no members of its own.
 */
package app.storage

import app.di2.AppContext

class FileStorageImpl(private val context: AppContext) : FileStorage
