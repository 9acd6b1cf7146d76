package app.storage

/** Files in the app's private storage. */
interface FileStorage
