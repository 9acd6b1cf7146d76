/*
 * Declares RecipeImportController, a class with no constructor parameters or members.
 */
package app.recipeimport

class RecipeImportController
