package search

import pro.listy.domain.model.Item

/** True when any of the texts contains the term, ignoring case. */
fun matchesTerm(term: String, vararg texts: String): Boolean = texts.any { it.contains(term, ignoreCase = true) }

/** True when the item's title, original title or author contains the term. */
fun Item.matches(term: String): Boolean = matchesTerm(term, title, originalTitle, author)
