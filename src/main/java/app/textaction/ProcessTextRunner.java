/*
 * A menu action bound to one activity and one selection; when invoked it sends the selected text
 * to that activity and then closes the menu through the given handle.
 */
package app.textaction;

import android.content.Context;
import android.content.pm.ResolveInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import menu.Closeable2;

import selection.PackedSelection;

public final class ProcessTextRunner implements Function1<Closeable2, Unit> {
  public final Context context;
  public final ResolveInfo resolveInfo;
  public final boolean readOnly;
  public final String text;
  /**
   * Kept as the packed long and wrapped in a PackedSelection only when the action runs.
   */
  public final long range;

  public ProcessTextRunner(Context context, ResolveInfo resolveInfo, boolean readOnly, String text, long range) {
    this.context = context;
    this.resolveInfo = resolveInfo;
    this.readOnly = readOnly;
    this.text = text;
    this.range = range;
  }

  @Override
  public final Unit invoke(Closeable2 closeable) {
    ProcessTextHolder.processTextAction.invoke(context, resolveInfo, readOnly, text, new PackedSelection(range));
    // Runs only after the launch returns, so if starting the activity throws, close is skipped.
    closeable.close();
    return Unit.INSTANCE;
  }
}
