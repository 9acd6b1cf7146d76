/*
 * Immutable snapshot of the edit screen; updates copy it with one field changed.
 */
package app.bralerio

import pro.listy.presentationcommon.model.ItemUiModel

data class BraleRioViewState(
  val isLoading: Boolean = false,
  val item: ItemUiModel? = null,
  val finished: Boolean = false
)
