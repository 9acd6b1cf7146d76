/*
 * Holds the ItemParser it is built with as a private property.
 */
package app.parsing

class ItemParserFacade(private val itemParser: ItemParser)
