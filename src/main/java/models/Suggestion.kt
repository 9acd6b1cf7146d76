/*
 * Immutable holder for one suggestion's display text, link and added flag.
 */
package models

data class Suggestion(
    val cover: String,
    val title: String,
    val subtitle: String,
    val url: String,
    val isAdded: Boolean
)
