/*
 * Builds once, when the class loads, shared composable content that draws the close icon through
 * ItemOptionsDispatcher kind 0.
 */
package app.itemoptions.compose;

import app.threadlocal.ComposableContent;

public final class ItemOptionsLambdas {
  public static final ComposableContent closeIconContent;

  static {
    ItemOptionsDispatcher dispatcher = new ItemOptionsDispatcher(0);
    closeIconContent = new ComposableContent(2080278611, false, dispatcher);
  }
}
