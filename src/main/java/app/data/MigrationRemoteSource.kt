package app.data

import app.api.MigrationApi

/** The lists a first run takes over from the server. */
class MigrationRemoteSource(private val migrationApi: MigrationApi)
