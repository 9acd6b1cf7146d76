package app.domain

/** The lists kept in the cloud. */
interface CloudListsRepository
