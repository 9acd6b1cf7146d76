package app.privacy

/** The user's privacy choices. */
interface PrivacyManager
