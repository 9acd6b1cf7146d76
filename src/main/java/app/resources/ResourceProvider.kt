/*
 * Keeps the AppContext it is built with as a private property.
 */
package app.resources

import app.di2.AppContext

class ResourceProvider(private val context: AppContext)
