/*
 * Renders the view-more action as a full-width, centered text label that calls onViewMoreClick
 * when tapped.
 */
package listy.category.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import pro.listy.R
import theme.CustomTheme

@Composable
fun ViewMoreButton(
  onViewMoreClick: () -> Unit
) {
  // clickable is applied before padding, so the padded area is part of the touch target; fontSize
  // and letterSpacing are fixed sp values rather than theme text styles, so they still follow the
  // user's font scale.
  Text(
    text = stringResource(id = R.string.action_view_more),
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onViewMoreClick)
      .padding(dimensionResource(id = R.dimen.normal_padding)),
    color = CustomTheme.primaryText,
    fontSize = 17.sp,
    fontWeight = FontWeight.Medium,
    letterSpacing = (-0.02).sp,
    textAlign = TextAlign.Center,
  )
}
