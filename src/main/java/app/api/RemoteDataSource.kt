package app.api

import app.preferences.PreferencesHelper

/** The user's data on the app's server. */
class RemoteDataSource(
    private val storageApi: StorageApi,
    private val preferences: PreferencesHelper,
)
