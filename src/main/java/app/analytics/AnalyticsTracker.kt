package app.analytics

/** Tracks screens and events. */
interface AnalyticsTracker
