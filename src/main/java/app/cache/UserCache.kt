package app.cache

/** Cache of the user's data. */
interface UserCache
