package pro.listy.domain.model

/**
 * PENDING marks an item deleted on this device and not yet synced.
 */
enum class SyncState {
    ACTIVE,
    PENDING,
}
