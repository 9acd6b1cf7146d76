package app.api

/** Retrofit API of the app's server (AppComponent creates it from the shared Retrofit). */
interface AccountApi
