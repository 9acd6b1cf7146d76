package app.callbacks;

import h3.a1_2;

public final class PointerState {
   /**
    * EMPTY has null text style and null coordinates.
    */
   public static final PointerState EMPTY = new PointerState((a1_2)null, (u2.r_2)null);
   public final u2.r_2 coordinates;
   public final a1_2 textStyle;

   /**
    * The argument order is text style first, which is the reverse of the field order.
    */
   public PointerState(a1_2 textStyle, u2.r_2 coordinates) {
      super();
      this.coordinates = coordinates;
      this.textStyle = textStyle;
   }

   // Bits of mask select which values are taken over from state.
   public static PointerState copy(PointerState state, androidx.compose.ui.node.o_2 newCoordinates, a1_2 newTextStyle, int mask) {
      u2.r_2 coordinates = newCoordinates;
      // With mask 3 this copies state unchanged. With mask 0 it uses both new values.
      if ((mask & 1) != 0) {
         coordinates = state.coordinates;
      }

      a1_2 textStyle = newTextStyle;
      if ((mask & 2) != 0) {
         textStyle = state.textStyle;
      }

      return new PointerState(textStyle, coordinates);
   }
}
