package listname

import androidx.compose.ui.text.AnnotatedString

/** A tap on the list name text, at the tapped character. */
fun interface ListNameClickHandler {
    fun onClick(text: AnnotatedString, offset: Int)
}
