package app.lambdas

import android.content.Context

/** The application module of AppComponent: it holds the application context. */
class q_2(@JvmField val b: Context)
