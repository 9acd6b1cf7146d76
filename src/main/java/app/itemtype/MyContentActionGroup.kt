/*
 * Draws the my-content action group as a single two-line row with the my-content string and the
 * icon from e1.r_2.a(), passing myContentClick as its click handler; the else branch runs when the
 * changed check fails.
 */
package app.itemtype

import h0.w_2
import app.state.m_2
import pro.listy.R

/**
 * A reusable content composable for adding the "my content" button.
 */
class MyContentActionGroup(
    private val myContentClick: () -> Unit
) : Function3<w_2, m_2, Int, Unit> {
  override fun invoke(
    itemsGroupScope: w_2,
    composer: m_2,
    changed: Int
  ) {
    if (composer.D(changed and 1, (changed and 0x11) != 16)) {
      TwoLineItemRow(
        null,
        c3.e_2.k(composer, R.string.onboarding_completed_action_mycontent),
        e1.r_2.a(),
        e1.c_2.a(),
        myContentClick,
        composer,
        0
      )
    } else {
      composer.x()
    }
  }
}
