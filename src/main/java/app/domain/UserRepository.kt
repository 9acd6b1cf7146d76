package app.domain

/** The signed-in user's data. */
interface UserRepository
