/*
 * Derives constraints with zero minimum width and height from incoming constraints, a soft-wrap
 * flag, a mode and a measured width.
 */
package app.callbacks;

import q0.b2_2;

public final class LineHeights {
   public static final long adjustConstraints(long constraints, boolean softWrap, int mode, float width) {
      int maxWidth;
      // The incoming max width is kept only when wrapping or mode 2, 4 or 5 applies and w3.a_2.d
      // holds; otherwise the width is unbounded.
      if ((softWrap || mode == 2 || mode == 4 || mode == 5) && w3.a_2.d(constraints)) {
         maxWidth = w3.a_2.h(constraints);
      } else {
         maxWidth = Integer.MAX_VALUE;
      }

      int resultWidth = maxWidth;
      if (w3.a_2.j(constraints) != maxWidth) {
         // The measured width goes through b2_2.a and yr.l.x together with the incoming min width
         // and the chosen max.
         resultWidth = yr.l.x(b2_2.a(width), w3.a_2.j(constraints), maxWidth);
      }

      return w3.a_2.a_3.b(0, resultWidth, 0, w3.a_2.g(constraints));
   }
}
