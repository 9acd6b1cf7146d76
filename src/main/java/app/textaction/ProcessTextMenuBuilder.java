/*
 * Adds one menu entry per text-processing activity to a classification sink, with a separator
 * before and after the group. Each entry gets its activity's label and a ProcessTextRunner that,
 * when chosen, sends the selected text to that activity.
 */
package app.textaction;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import menu.ItemIndex;
import menu.MenuEntry;
import menu.Separator;

import scope.ClassificationSink;

import selection.PackedSelection;

public final class ProcessTextMenuBuilder {

	public static final void populateClassificationWithProcessTextActions(
		ClassificationSink sink,
		Context context,
		boolean readOnly,
		String text,
		long range
	) {

		// Checked before the package manager is queried, so a collapsed range or empty text adds
		// nothing, not even separators.
		if (PackedSelection.isCollapsed(range) || text.length() == 0) {
			return; //don't submit any suggestions for an empty selection
		}
		final PackageManager pm = context.getPackageManager();
		final List actions = (List) ProcessTextHolder.dispatcher.invoke(context);
		// Returning before the first separator keeps the sink free of an empty separator pair.
		if (actions.isEmpty()) {
			return;
		}
		final Separator separator = Separator.INSTANCE;
		sink.items.add(separator);
		final int size = actions.size();
		for (int index = 0; index < size; index++) {
			final ResolveInfo info = (ResolveInfo) actions.get(index);
			// The list position becomes the item index, so entries keep the order the query
			// returned.
			final ItemIndex itemIndex = new ItemIndex(index);
			// The label is the activity's user-visible name, resolved through the package manager.
			final String label = info.loadLabel(pm).toString();
			final ProcessTextRunner action = new ProcessTextRunner(context, info, readOnly, text, range);
			sink.items.add(new MenuEntry(itemIndex, label, 0, action));
		}
		sink.items.add(separator);
	}
}
