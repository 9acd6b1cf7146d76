/*
 * Declares RecipeParser, a class with no constructor parameters or members.
 */
package app.recipes2

class RecipeParser
