package app.session

/** The app's session, one per process (AppComponent ID_0). */
class AppSession
