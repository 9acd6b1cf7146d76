/*
 * Renders the list-filtering content in one composable call. It builds a modifier chain that ends
 * in the app palette's background colour, then opens a layout node and gives it a measure policy,
 * the composition locals and that modifier. It then composes ListFilteringScreen.content inside
 * the node. The view model and both click callbacks are only passed through and are never read
 * here.
 */
package app.listfiltering

import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.c_2
import androidx.lifecycle.a1_2
import androidx.lifecycle.z0_2
import app.callbacks.AppColors
import app.compat.FormatFlags
import e2.t0_2
import h0.t_2
import app.state.b4_2
import app.state.m_2
import pro.listy.presentationcommon.model.filtering.FilterOptionUiModel
import pro.listy.presentationcommon.model.sorting.SortingOptionUiModel

internal class ListFilteringContentLambda(
  private val viewModel: ClientSettings,
  private val onSortingClick: Function1<SortingOptionUiModel, Unit>,
  private val onFilterClick: Function1<FilterOptionUiModel, Unit>,
) : Function2<m_2, Int, Unit> {
  override fun invoke(composer: m_2, changed: Int): Unit {
    // The lowest bit and the lowest two bits of changed decide together whether the body runs.
    // When the check fails, only composer.x() is called and nothing below is built.
    if (composer.D(changed and 1, (changed and 3) != 2)) {
      val modifier = g_2.r(
        g_2.c(androidx.compose.ui.input.nestedscroll.a_2.a(androidx.compose.ui.e_2.a_2.b, a1_2.u(composer), null), 1.0f),
        null, 3)
      // Clipped to rounded top corners before the background is drawn
      val backgroundModifier = androidx.compose.foundation.a_2.c(z0_2.d(modifier,
          p0.i_2.d(12f, 12f, 0f, 0f, 12)), AppColors.palette.background, t0_2.a)
      val measurePolicy = t_2.a(h0.e_2.c, x1.c_2.a_2.m, composer, 0)
      // k is the hash of composer.y(). It is compared further down with composer.g() to decide
      // whether configureItem must run again.
      val k = composer.y().hashCode()
      val compositionLocals = composer.A()
      val materializedModifier = c_2.c(backgroundModifier, composer)
      val factory =
          w2.e_2.a_2.b_4
      if (!(composer.w() != null)) {
        b4_2.a()
      }
      // Emits the layout node, inserting it or reusing the existing one
      composer.t()
      if (composer.o()) {
        composer.C(factory)
      } else {
        composer.B()
      }
      b4_2.b(measurePolicy, composer, w2.e_2.a_2.f_4)
      b4_2.b(compositionLocals, composer,
          w2.e_2.a_2.e_4)
      val setKeyHash =
          w2.e_2.a_2.i
      // configureItem runs when composer.o() is true or when the value held by the composer
      // differs from k, so an unchanged hash skips it.
      if (composer.o() || composer.g() != k) {
        FormatFlags.configureItem(k, composer, k, setKeyHash)
      }
      b4_2.b(materializedModifier, composer, w2.e_2.a_2.c_4)
      // The screen content is composed after the node's measure policy, locals and modifier are
      // set, and before the closing composer.K() call.
      ListFilteringScreen.content(viewModel, onSortingClick,
          onFilterClick, composer, 0)
      composer.K()
    } else {
      composer.x()
    }
  }
}
