/*
 * Shows the list-name text centered across the full width as ClickableText and forwards each tap,
 * with its character offset, to clickHandler together with the same annotated string.
 */
package listy.category.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import listname.ListNameClickHandler
import pro.listy.R

@Composable
fun ListNameText(
  textStyle: AnnotatedString,
  clickHandler: ListNameClickHandler
) {
  // The top spacing uses the margin dimension and the bottom the padding dimension, so the space
  // above and below the text can differ.
  ClickableText(
    text = textStyle,
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        top = dimensionResource(id = R.dimen.normal_margin),
        bottom = dimensionResource(id = R.dimen.normal_padding)
      ),
    style = TextStyle(
      textAlign = TextAlign.Center,
    ),
    onClick = { offset -> clickHandler.onClick(textStyle, offset) },
  )
}
