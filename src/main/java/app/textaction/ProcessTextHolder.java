package app.textaction;

import app.iconmenu.ProcessTextQuery;

public final class ProcessTextHolder {
  // Lists the activities that can process the selected text.
  public static final ProcessTextQuery dispatcher = new ProcessTextQuery(6);
  /**
   * One shared invoker serves all menu entries; it keeps no state between calls.
   */
  public static final ProcessTextInvoker processTextAction = new ProcessTextInvoker();
}
