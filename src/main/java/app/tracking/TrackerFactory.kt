/*
 * Keeps the AppSession it is built with as a private property.
 */
package app.tracking

import app.session.AppSession

class TrackerFactory(private val session: AppSession)
