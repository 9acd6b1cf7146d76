/*
 * Modifier node that turns a child's bounds into its own coordinates and launches a block to bring
 * them into view. i1 records placement, and childBoundsInParent returns nothing until that has
 * happened and the node is attached. N wraps childBoundsInParent in a lambda for the block.
 */
package relocation;

import androidx.compose.ui.node.o_2;

import u2.r_2;

import uu.f0_2;

import w2.i_2;
import w2.u_2;

public final class BringIntoViewRequesterNode extends androidx.compose.ui.Modifier.Node implements b3.a_2, u_2 {
   public boolean placed;
   public d0.f_2 requesterState;

   // Bounds from the provider, moved into this node's coordinates; null when detached or not yet placed.
   public static final d2.d_2 childBoundsInParent(BringIntoViewRequesterNode node, o_2 childCoordinates, b3.b_2 boundsProvider) {
      // Both conditions are needed because coordinates are only meaningful once the node is
      // attached and has been placed.
      if (node.isAttached() && node.placed) {
         o_2 coordinates = i_2.e(node);
         // Child coordinates for which b() is false are dropped, so the method returns null.
         if (!childCoordinates.b()) {
            childCoordinates = null;
         }
         if (childCoordinates != null) {
            d2.d_2 bounds = (d2.d_2) boundsProvider.invoke();
            if (bounds != null) {
               return bounds.i(coordinates.b0(childCoordinates, false).d());
            }
         }
      }
      return null;
   }

   @Override
   public final Object N(o_2 childCoordinates, b3.b_2 boundsProvider, jr.c_2 continuation) {
      cw.c_2 boundsLambda = new cw.c_2(this, childCoordinates, boundsProvider, 1);
      Object result = f0_2.d(new BringChildIntoViewBlock(this, childCoordinates, boundsProvider, boundsLambda, null), continuation);
      // Passes the suspension marker through when the block suspended; otherwise it returns
      // cr.f0_2.a.
      return result == ir.a_2.COROUTINE_SUSPENDED ? result : cr.f0_2.a;
   }

   @Override
   public final boolean getShouldAutoInvalidate() {
      // Returning false opts this node out of automatic invalidation.
      return false;
   }

   @Override
   public final void i1(r_2 placementEvent) {
      this.placed = true;
   }
}
