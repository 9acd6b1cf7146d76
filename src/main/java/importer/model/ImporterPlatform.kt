/*
 * Gives the importer model a second name inside the importer package.
 */
package importer.model

typealias ImporterPlatform = app.importers.model.Importer
