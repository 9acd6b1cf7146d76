/*
 * Draws the second action group of the completed screen: a row whose text is the add-more string
 * formatted with itemName and whose icon comes from itemType.iconRes, then a divider, then a
 * try-again row with a menu icon. Each row gets its click lambda unchanged, so the caller decides
 * what add more and try again do. The icon vector is built only on a pass that finds no stored
 * icon, and the result is stored for later passes.
 */
package app.itemtype

import e2.c1_2
import e2.x_2
import h0.w_2
import app.state.m_2
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel

/**
 * A reusable content composable for adding the "add more" and "try again" buttons.
 */
class AddMoreActionGroup(
  private val itemName: String,
  private val itemType: ItemTypeUiModel,
  private val addMoreClick: () -> Unit,
  private val tryAgainClick: () -> Unit
) : Function3<w_2, m_2, Int, Unit> {
  override fun invoke(
    itemsGroupScope: w_2,
    composer: m_2,
    changed: Int
  ) {
    // The call gets bit 0 of changed and whether changed masked with 0x11 differs from 16, and it
    // picks between drawing and the else branch; for example, 16 gives false for the second value
    // and 17 gives true.
    if (composer.D(changed and 1, (changed and 0x11) != 16)) {
      TextRowWithIcon(
        null,
        c3.e_2.j(R.string.onboarding_completed_action_addmore, arrayOf<Any>(itemName), composer),
        c3.b_2.a(itemType.iconRes, composer, 0),
        e1.c_2.a(),
        addMoreClick,
        composer,
        0
      )
      // The divider sits between the "add more" row and the "try again" row.
      ItemDivider(composer, 0)
      val tryAgainText = c3.e_2.k(composer, R.string.onboarding_completed_action_tryagain)

      // Builds the outlined menu icon once and caches it.
      var menuIcon = e1.w_2.a
      if (menuIcon == null) {
        val builder = j2.d_2.a_2("Outlined.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val defaultFillType = j2.l.a
        val brush = c1_2(x_2.b)
        val pathBuilder = j2.e_2()
        pathBuilder.h(3.0f, 18.0f)
        pathBuilder.e(18.0f)
        pathBuilder.p(-2.0f)
        pathBuilder.f(3.0f, 16.0f)
        pathBuilder.p(2.0f)
        pathBuilder.a()
        pathBuilder.h(3.0f, 13.0f)
        pathBuilder.e(18.0f)
        pathBuilder.p(-2.0f)
        pathBuilder.f(3.0f, 11.0f)
        pathBuilder.p(2.0f)
        pathBuilder.a()
        pathBuilder.h(3.0f, 6.0f)
        pathBuilder.p(2.0f)
        pathBuilder.e(18.0f)
        pathBuilder.f(21.0f, 6.0f)
        pathBuilder.f(3.0f, 6.0f)
        pathBuilder.a()
        j2.d_2.a_2.a(builder, pathBuilder.a, brush, 2)
        menuIcon = builder.b()
        e1.w_2.a = menuIcon
      }
      TwoLineItemRow(
        null,
        tryAgainText,
        menuIcon,
        e1.c_2.a(),
        tryAgainClick,
        composer,
        0
      )
    } else {
      composer.x()
    }
  }
}
