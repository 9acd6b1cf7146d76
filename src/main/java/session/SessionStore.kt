package session

/** The app's session (AppComponent ID_0) under the name ShareViewModel gives it. */
typealias SessionStore = app.session.AppSession
