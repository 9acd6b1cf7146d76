package app.domain

/** The one-time import of the first lists. */
interface ListsMigration
