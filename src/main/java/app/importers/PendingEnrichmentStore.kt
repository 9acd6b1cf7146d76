/*
 * Keeps a set of list ids as comma-separated numbers in one preference string. Add and remove each
 * read, change and rewrite that string under one shared lock.
 */
package app.importers

import app.preferences.PreferencesHelper

class PendingEnrichmentStore(
    val preferences: PreferencesHelper,
) {
    val lock = Object()

    fun loadPendingIds(): Set<Long> {
        // Pieces that aren't numbers, such as blanks, are skipped, and repeated ids collapse into
        // one.
        return preferences.getString("pending_enrichment_lists")
            .split(",")
            .mapNotNull { it.trim().toLongOrNull() }
            .toSet()
    }

    fun addPendingId(listId: Long) {
        synchronized(lock) {
            val updated = (loadPendingIds() + listId).joinToString(",")
            preferences.writeString("pending_enrichment_lists", updated)
        }
    }

    fun removePendingId(listId: Long) {
        // Same lock as addPendingId. Removing an absent id changes nothing.
        synchronized(lock) {
            val updated = (loadPendingIds() - listId).joinToString(",")
            preferences.writeString("pending_enrichment_lists", updated)
        }
    }
}
