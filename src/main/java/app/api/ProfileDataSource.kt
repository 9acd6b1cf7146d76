package app.api

/** The user's profile. */
interface ProfileDataSource
