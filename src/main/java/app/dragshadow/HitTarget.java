/*
 * One check that decides whether a drag-and-drop node is hit.
 */
package app.dragshadow;

import androidx.compose.ui.draganddrop.DragAndDropNode;

public interface HitTarget {
  boolean hitTest(DragAndDropNode node);
}
