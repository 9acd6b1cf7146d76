/*
 * A class that only keeps the AppContext it is built with.
 */
package app.legacy

import app.di2.AppContext

class LegacyPreferences(private val context: AppContext)
