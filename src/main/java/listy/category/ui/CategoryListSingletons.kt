/*
 * Holds the category list's header as one shared composable lambda that a lazy list can take as an
 * item.
 */
package listy.category.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.TitleText
import pro.listy.R

/** The category list's header. */
object CategoryListSingletons {
    /**
     * The LazyItemScope receiver lets it be passed straight to a lazy list's item; the title spans
     * the width and is centred.
     */
    val leadingItem: @Composable LazyItemScope.() -> Unit = {
        TitleText(stringResource(R.string.onboarding_category_title), Modifier.fillMaxWidth().padding(vertical = dimensionResource(R.dimen.large_padding)), TextAlign.Center)
    }
}
