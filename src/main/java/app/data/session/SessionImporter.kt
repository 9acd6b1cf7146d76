package app.data.session

import app.api.MigrationApi
import pro.listy.export.version1.models.FileExport

/** The lists a first run takes over from the server, for a server session. */
class SessionImporter(private val migrationApi: MigrationApi) {
    suspend fun importSession(session: String): FileExport = migrationApi.getFirstTimeLists(session).lists
}
