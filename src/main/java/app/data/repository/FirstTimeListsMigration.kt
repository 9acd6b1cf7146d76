/*
 * Imports the user's remote lists session once, passing every imported list through a
 * ListItemCollector and reporting the list count to analytics. A stored boolean flag gates the
 * work, and a mutex serialises callers on this instance.
 */
package app.data.repository

import app.data.session.PreferencesStore
import app.data.session.SessionImporter
import app.domain.repository.FirstTimeMigration
import app.lists.remote.ListsRepository
import app.lists.sync.ListItemCollector
import app.lists.sync.ListItemMapper
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pro.listy.tracking.Property

class FirstTimeListsMigration(
    private val prefs: PreferencesStore,
    private val listsRepository: ListsRepository,
    private val sessionImporter: SessionImporter,
    private val listItemMapper: ListItemMapper,
    private val tracker: AnalyticsTracker
) : FirstTimeMigration {

    private val mutex = Mutex()
    override suspend fun runFirstTimeMigration() {
        val preferences = prefs.preferences
        // The lock covers both the flag read and the final write, so a second concurrent caller
        // waits and then returns early instead of importing again.
        mutex.withLock {
            // Only run this the first time
            val lastValue = preferences.readBoolean("first_time_lists")
            if (lastValue) return
            val session = listsRepository.fetchSession()
            val importedSession = sessionImporter.importSession(session)
            val importedLists = importedSession.lists
            importedLists.asFlow()
                    .collect(ListItemCollector(listItemMapper))
            val size = importedLists.size
            tracker.track(Property.ONBOARDING_LISTS to size)
            // Written last, so an exception from fetching, importing or collecting leaves the flag
            // false and the next call retries the whole import.
            preferences.writeBoolean("first_time_lists", true)
        }
    }
}
