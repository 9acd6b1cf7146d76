/*
 * Suspending contract for scrolling a rectangle into view through a continuation.
 */
package relocation;

public interface BringIntoViewAction {
   Object bringRectIntoView(androidx.compose.ui.geometry.Rect rect, kotlin.coroutines.Continuation continuation);
}
