/*
 * Callbacks for each stage of a drag-and-drop gesture; only onDragStart must be implemented, and
 * every other stage defaults to doing nothing.
 */
package app.dragshadow;

import androidx.compose.ui.draganddrop.DragAndDropEvent;

public interface DragListener {
  boolean onDragStart(DragAndDropEvent event);

  default void onDragEnter(DragAndDropEvent event) {
  }

  default void onDragMove(DragAndDropEvent event) {
  }

  default void onDragExit(DragAndDropEvent event) {
  }

  default void onDragEnd(DragAndDropEvent event) {
  }

  default void onDragDrop(DragAndDropEvent event) {
  }
}
