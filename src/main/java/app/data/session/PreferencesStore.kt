/*
 * Holds a PreferencesHelper; it declares no members.
 */
package app.data.session

import app.preferences.PreferencesHelper

class PreferencesStore(val preferences: PreferencesHelper)
