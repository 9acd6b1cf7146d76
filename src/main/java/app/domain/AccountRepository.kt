package app.domain

/** The user's account. */
interface AccountRepository
