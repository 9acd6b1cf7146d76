/*
 * Launches one chosen activity with the selected part of a character sequence, using the Android
 * PROCESS_TEXT intent of type text/plain. The read-only flag tells the receiving activity whether
 * it may hand back edited text.
 */
package app.textaction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import selection.PackedSelection;

public final class ProcessTextInvoker implements Function5<Context, ResolveInfo, Boolean, CharSequence, PackedSelection, Unit> {

  @Override
  public final Unit invoke(Context context, ResolveInfo resolveInfo, Boolean readOnly, CharSequence text, PackedSelection range) {
    // Cuts the text by the packed start and end, e.g. start 2 and end 5 on "abcdefg" give "cde";
    // subSequence throws if that range lies outside the text.
    final String selectedText = text.subSequence(PackedSelection.getStart(range.packed), PackedSelection.getEnd(range.packed)).toString();
    final Intent intent = new Intent()
      .setAction(Intent.ACTION_PROCESS_TEXT)
      .setType("text/plain")
      .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly.booleanValue())
      .setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
      .putExtra(Intent.EXTRA_PROCESS_TEXT, selectedText);

    context.startActivity(intent);

    return Unit.INSTANCE;
  }
}
