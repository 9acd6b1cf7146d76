/*
 * An immutable pair of layout coordinates and a text layout result. EMPTY holds both values as
 * null, and copy builds a new instance from a mix of old and new values.
 */
package app.callbacks;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.TextLayoutResult;

public final class PointerState {
   public static final PointerState EMPTY = new PointerState((TextLayoutResult)null, (LayoutCoordinates)null);
   public final LayoutCoordinates coordinates;
   public final TextLayoutResult textStyle;

   public PointerState(TextLayoutResult textStyle, LayoutCoordinates coordinates) {
      super();
      this.coordinates = coordinates;
      this.textStyle = textStyle;
   }

   // Bits of mask select which values are taken over from state.
   public static PointerState copy(PointerState state, LayoutCoordinates newCoordinates, TextLayoutResult newTextStyle, int mask) {
      LayoutCoordinates coordinates = newCoordinates;
      // Mask bit 1 keeps the old coordinates and bit 2 keeps the old text result; for example,
      // mask 3 returns an equal copy and mask 0 uses only the new values.
      if ((mask & 1) != 0) {
         coordinates = state.coordinates;
      }

      TextLayoutResult textStyle = newTextStyle;
      if ((mask & 2) != 0) {
         textStyle = state.textStyle;
      }

      return new PointerState(textStyle, coordinates);
   }
}
