package app.di2

import android.content.Context

/** The application's context, as the app's classes take it. */
typealias AppContext = Context
