/*
 * Holds a PreferencesStore; it declares no members.
 */
package app.data

import app.settings.PreferencesStore

class PreferencesObserver(private val store: PreferencesStore)
