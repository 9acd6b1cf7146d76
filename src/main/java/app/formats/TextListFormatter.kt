package app.formats

import app.lists.ListModel

/** The list as plain text: its name, then one line per item (title, and its link when it has one). */
class TextListFormatter {
    fun format(list: ListModel): String =
        (listOf(list.name, "") + list.items.map { if (it.url.isEmpty()) "- ${it.title}" else "- ${it.title} (${it.url})" }).joinToString("\n")
}
