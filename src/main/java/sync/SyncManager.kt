package sync

/** Syncs the lists with the cloud; the lists home holds it but calls nothing on it. */
class SyncManager
