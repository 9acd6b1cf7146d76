package app.dragshadow;

/**
 * Only onDragStart must be implemented; the other callbacks default to doing nothing.
 */
public interface DragListener {
  boolean onDragStart(DragEvent event);

  default void onDragEnter(DragEvent event) {
  }

  default void onDragMove(DragEvent event) {
  }

  default void onDragExit(DragEvent event) {
  }

  default void onDragEnd(DragEvent event) {
  }

  default void onDragDrop(DragEvent event) {
  }
}
