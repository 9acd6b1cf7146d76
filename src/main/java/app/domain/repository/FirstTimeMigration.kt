package app.domain.repository

/** The one-time import of the first lists. */
interface FirstTimeMigration {
    suspend fun runFirstTimeMigration()
}
