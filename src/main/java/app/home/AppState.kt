/*
 * An empty class with no fields, parameters or methods of its own.
 */
package app.home

class AppState
