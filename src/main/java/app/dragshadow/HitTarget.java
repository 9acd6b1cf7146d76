package app.dragshadow;

/**
 * Decides whether a drag target node counts as hit.
 */
public interface HitTarget {
  boolean hitTest(DragTargetNode node);
}
