package entity

/**
 * A command of a recipe step, as the server sends it.
 */
interface CommandEntity
