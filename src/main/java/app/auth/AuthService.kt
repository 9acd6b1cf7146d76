package app.auth

/** Sign-in state of the user. */
interface AuthService
