/*
 * Emits a full-width column node, then emits one row per option between composer.M and composer.E,
 * keeping each row's click handler in the composer. If the check at the top fails, only composer.x
 * runs and nothing is emitted.
 */
package app.screens

import createitem.ItemTypeClickLambda

import cr.f0_2

import itemtype.ItemTypeOption

import app.state.b4_2

import pro.listy.presentationcommon.model.ItemTypeUiModel

/** Lays out one [ItemTypeRow] per entry of [omitMetadata] in a full-width column. */
class ItemTypeListLambda(
	@JvmField val omitMetadata: List<*>,
	@JvmField val itemTypeFilter: ItemTypeUiModel,
	@JvmField val searchItemDetails: sr.l<*, *>,
	@JvmField val onSearchQueryChanged: c2.m_2
) : sr.q_2<j0.e_2, k1.m_2, Int, f0_2> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(
		scope: j0.e_2,
		composer: k1.m_2,
		changed: Int
	): f0_2 {
		// The second argument is true unless bits 0 and 4 of changed equal exactly 16. For
		// example, changed = 16 gives 16 and falls to composer.x, while changed = 17 or 0 goes on.
		if (composer.D(changed and 1, (changed and 0x11) != 16)) {
			val columnModifier = androidx.compose.foundation.layout.g_2.c(androidx.compose.ui.e_2.a_2.b, 1.0f)
			val measurePolicy = h0.t_2.a(h0.e_2.c, x1.c_2.a_2.m, composer, 0)
			val compositeKeyHash = composer.y().hashCode()
			val localMap = composer.A()
			val materialized = androidx.compose.ui.c_2.c(columnModifier, composer)
			val constructor = w2.e_2.a_2.b_4
			if (composer.w() == null) {
				b4_2.a()
				throw NullPointerException()
			}
			composer.t()
			if (composer.o()) {
				composer.C(constructor)
			} else {
				composer.B()
			}
			b4_2.b(
				measurePolicy,
				composer,
				w2.e_2.a_2.f_4
			)
			b4_2.b(localMap, composer, w2.e_2.a_2.e_4)
			val setCompositeKeyHash = w2.e_2.a_2.i
			if (composer.o() || composer.g() != compositeKeyHash) {
				aj.h_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
			}
			b4_2.b(materialized, composer, w2.e_2.a_2.c_4)
			composer.M(921776342)
			omitMetadata.forEachIndexed { index, element ->
				val option = element as ItemTypeOption
				val size = omitMetadata.size
				// `or` on Booleans does not short-circuit, so composer.L and both composer.m calls
				// run for every option, even after one of them returns true.
				val callbacksChanged = composer.L(searchItemDetails) or composer.m(option)
				val anyChanged = callbacksChanged or composer.m(onSearchQueryChanged)
				var onClick = composer.g()
				// A new ItemTypeClickLambda is built and stored with composer.F only in this case;
				// otherwise the value from composer.g is reused. Every element must be an
				// ItemTypeOption, or the cast above throws.
				if (anyChanged || onClick == k1.m_2.a_2.a) {
					onClick = ItemTypeClickLambda(searchItemDetails, option, onSearchQueryChanged, 1)
					composer.F(onClick)
				}
				ItemTypeRow.content(
					option,
					index,
					size,
					itemTypeFilter,
					onClick as sr.a_2<f0_2>,
					composer,
					ItemTypeUiModel.`$stable` shl 9
				)
			}
			composer.E()
			composer.K()
		} else {
			composer.x()
		}
		return f0_2.a
	}
}
