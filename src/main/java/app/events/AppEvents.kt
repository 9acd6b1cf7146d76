/*
 * An empty class: it has no constructor parameters, fields or methods.
 */
package app.events

class AppEvents
