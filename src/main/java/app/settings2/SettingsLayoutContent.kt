/*
 * Holds every value the settings content needs and, when invoked with a composer, emits one layout
 * node around it. The node's modifier chains a nested-scroll modifier, a corner shape and a
 * background-style call. The settings content itself is produced by g inside that node.
 */
package app.settings2

import androidx.lifecycle.a1_2
import androidx.lifecycle.z0_2
import e2.t0_2
import app.state.b4_2
import app.state.m_2

class SettingsLayoutContent(
    val enabled: Boolean,
    val screen: SettingsTarget,
    val title: String,
    val expanded: Boolean,
    val modifier: a00.g_2,
    val showDivider: Boolean,
    val showIcon: Boolean,
    val showBadge: Boolean,
    val onClick: () -> Unit,
    val navigator: fo.i_2,
    val viewModel: SettingsViewModel
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        // The second argument is false only when the two low bits of changed equal 2, for example
        // changed = 2; when the check fails, the else branch calls composer.x() instead of
        // emitting anything.
        if (composer.D(changed and 1, (changed and 3) != 2)) {
            val scrollModifier = androidx.compose.foundation.layout.g_2.r(
                androidx.compose.ui.input.nestedscroll.a_2.a(androidx.compose.ui.e_2.a_2.b, a1_2.u(composer), null),
                null,
                3
            )
            val radius = 12f
            // The radius 12f is passed for the first two values and 0 for the next two.
            val cornerShape = p0.i_2.d(radius, radius, 0.0f, 0.0f, 12)
            val containerModifier = androidx.compose.foundation.a_2.c(z0_2.d(scrollModifier, cornerShape), d20.z_2.a.h, t0_2.a)
            val measurePolicy = h0.t_2.a(h0.e_2.c, x1.c_2.a_2.m, composer, 0)
            // The hash of the composite key is computed once here so it can be compared against
            // the stored slot value below.
            val compositeKeyHash = composer.y().hashCode()
            val localMap = composer.A()
            val materialized = androidx.compose.ui.c_2.c(containerModifier, composer)
            val constructor = w2.e_2.a_2.b_4
            // Emit the layout node and set its policy, locals and modifier
            if (composer.w() == null) b4_2.a()
            // Node emission runs in a fixed order: t(), then C or B depending on o(), then the
            // policy, locals, hash and modifier, then the child content, and finally K().
            composer.t()
            if (composer.o()) composer.C(constructor) else composer.B()
            b4_2.b(measurePolicy, composer, w2.e_2.a_2.f_4)
            b4_2.b(localMap, composer, w2.e_2.a_2.e_4)
            val setCompositeKeyHash = w2.e_2.a_2.i
            // The hash is written only when o() is true or the value read through g() differs from
            // it, so an unchanged hash is not written again.
            if (composer.o() || composer.g() != compositeKeyHash) aj.h_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            b4_2.b(materialized, composer, w2.e_2.a_2.c_4)
            // Every stored property is passed, in constructor order, to g together with the
            // composer and the flag value 6.
            g(
                enabled,
                screen,
                title,
                expanded,
                modifier,
                showDivider,
                showIcon,
                showBadge,
                onClick,
                navigator,
                viewModel,
                composer,
                6
            )
            composer.K()
        } else composer.x()
    }
}
