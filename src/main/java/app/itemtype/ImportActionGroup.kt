/*
 * Draws the import action group as a single two-line row with the import string and the icon from
 * e1.b_2.a(), passing importClick as its click handler; the else branch runs when the changed
 * check fails.
 */
package app.itemtype

import h0.w_2
import app.state.m_2
import pro.listy.R

/**
 * A reusable content composable for adding the "import" button.
 */
class ImportActionGroup(
  private val importClick: () -> Unit
) : Function3<w_2, m_2, Int, Unit> {
  override fun invoke(
    itemsGroupScope: w_2,
    composer: m_2,
    changed: Int
  ) {
    if (composer.D(changed and 1, (changed and 0x11) != 16)) {
      TwoLineItemRow(
        null,
        c3.e_2.k(composer, R.string.onboarding_completed_action_import),
        e1.b_2.a(),
        e1.c_2.a(),
        importClick,
        composer,
        0
      )
    } else {
      composer.x()
    }
  }
}
