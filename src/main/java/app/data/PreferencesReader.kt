package app.data

import app.settings.PreferencesStore

class PreferencesReader(private val store: PreferencesStore)
