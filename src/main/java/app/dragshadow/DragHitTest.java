/*
 * Tests whether a global point lies inside a drag target's bounds, taking the top-left corner from
 * the node's coordinator and the width and height from the node's packed size.
 */
package app.dragshadow;

import androidx.compose.ui.node.NodeCoordinator;

import app.node.NodeCoordinatorUtils;

public final class DragHitTest {
  public static final boolean isPointInside(
          DragTargetNode node,
          long globalPoint
  ) {
    if (node.getNode().isAttached()) {
      NodeCoordinator coordinates = NodeCoordinatorUtils.coordinatorOf(node).a0.c;

      if (coordinates.b()) {
        long topLeft = coordinates.Y(0L);
        // Both packed longs keep x in the high 32 bits and y in the low 32 bits, each stored as
        // float bits.
        float topLeftX = Float.intBitsToFloat((int) (topLeft >> 32));
        float topLeftY = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
        // The node size packs width and height as two ints.
        long nodeSize = node.size;
        int width = (int) (nodeSize >> 32);
        float bottomRightY = (int) (nodeSize & 0xFFFFFFFFL) + topLeftY;
        float bottomRightX = width + topLeftX;

        float x = Float.intBitsToFloat((int) (globalPoint >> 32));
        float y = Float.intBitsToFloat((int) (globalPoint & 0xFFFFFFFFL));

        // All four edges count as inside: with top-left (10, 20) and size 30x40, the point (40,
        // 60) passes.
        return topLeftX <= x && x <= bottomRightX && topLeftY <= y && y <= bottomRightY;
      }
    }
    return false;
  }
}
