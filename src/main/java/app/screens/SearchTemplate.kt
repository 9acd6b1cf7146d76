package app.screens

/** How the search step treats its item type: whether suggestions are looked up, and whether a new item starts marked. */
class SearchTemplate(val suggestionsEnabled: Boolean, val isChecked: Boolean)
