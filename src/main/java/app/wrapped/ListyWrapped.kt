package app.wrapped

/** The yearly recap's gate (issue 11 job 5 writes it: feature flag and launch date). */
class ListyWrapped {
    suspend fun shouldShowEntryPoints(): Boolean = false
}
