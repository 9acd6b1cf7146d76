/*
 * Supplies list-item content as a Function3. Unless the flags say otherwise, it shows the
 * onboarding-completed title in HeadlineText, then the description in BodyText, then a
 * normal_padding Gap.
 */
package app.itemtype

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import app.ui.u5
import components.Spacers
import app.iconmenu.Typography
import app.state.m_2
import pro.listy.R

// List item with the onboarding-completed title and description
class OnboardingCompletedItem : Function3<j0.e_2, m_2, Int, Unit> {
    override fun invoke(itemScope: j0.e_2, composer: m_2, changed: Int) {
        // The mask 0x11 covers bits 0 and 4. The result is 16 only when bit 0 is clear and bit 4
        // is set, as with changed 16; then D receives false and composer.x() is called.
        if (composer.D(changed and 1, (changed and 0x11) != 16)) {
            val title = c3.e_2.k(composer, R.string.onboarding_completed_title)
            Typography.HeadlineText(
                title,
                f_2.f(g_2.c(Modifier, 1.0f), u5.f(composer, R.dimen.normal_padding)),
                t3.h_2(3), 0, null, composer, 0, 24,
            )
            Typography.BodyText(
                c3.e_2.k(composer, R.string.onboarding_completed_description),
                f_2.g(
                    g_2.c(Modifier, 1.0f),
                    u5.f(composer, R.dimen.normal_padding),
                    u5.f(composer, R.dimen.normal_padding),
                ),
                t3.h_2(3), 0, null, composer, 0, 24,
            )
            Spacers.Gap(g_2.d(Modifier, u5.f(composer, R.dimen.normal_padding)), composer)
        } else {
            composer.x()
        }
    }
}
