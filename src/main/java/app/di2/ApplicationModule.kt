package app.di2

import android.content.Context

/** The application module of AppComponent: it holds the application context. */
class ApplicationModule(@JvmField val context: Context)
