package relocation;

/**
 * Implementations receive the rect to show and a continuation object.
 */
public interface BringIntoViewAction {
   Object bringRectIntoView(d2.d_2 rect, jr.c_2 continuation);
}
