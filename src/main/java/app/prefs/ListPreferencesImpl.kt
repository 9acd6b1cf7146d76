/*
 * Declares ListPreferencesImpl, a class with no constructor parameters or members.
 */
package app.prefs

class ListPreferencesImpl
