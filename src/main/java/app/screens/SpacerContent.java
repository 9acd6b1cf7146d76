/*
 * When showSpacer is set, calls x2_2.a with the accent color and a modifier built from 20;
 * otherwise it draws nothing.
 */
package app.screens;

import app.ui.x2_2;

import cr.f0_2;

import app.iconmenu.AppColors;

public final class SpacerContent implements sr.p_2 {

  public final boolean showSpacer;

  public SpacerContent(boolean showSpacer) {
    this.showSpacer = showSpacer;
  }

  @Override
  public final Object invoke(Object composer, Object arg) {
    k1.m_2 c = (k1.m_2) composer;
    int changed = (Integer) arg;
    if (c.D(changed & 1, (changed & 3) != 2)) {
      // Both outcomes make an M call followed by E, only with different numbers, so the false
      // branch is bracketed the same way.
      if (showSpacer) {
        c.M(603083397);
        x2_2.a(
            androidx.compose.foundation.layout.g_2.l(androidx.compose.ui.e_2.a_2.b, 20),
            AppColors.DEFAULT.accent,
            2, 0L, 0, c, 390, 24
        );
        c.E();
      } else {
        c.M(603350555);
        c.E();
      }
    } else {
      c.x();
    }
    return f0_2.a;
  }
}
