/*
 * A navigation action from list detail to export options that carries one list id as an argument.
 * The action id is fixed, so equality and hashing use only listId.
 */
package app.listdetail;

import android.os.Bundle;

import pro.listy.R;

public final class ListDetailToExportOptionsDirections implements androidx.navigation.NavDirections {
    public final int actionId;
    public final long listId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListDetailToExportOptionsDirections)) {
            return false;
        }
        ListDetailToExportOptionsDirections listDetailToExportOptionsDirections = (ListDetailToExportOptionsDirections) obj;
        return this.listId == listDetailToExportOptionsDirections.listId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.listId);
    }

    @Override
    public final String toString() {
        return "ActionListDetailToExportOptions(listId=" + this.listId + ")";
    }

    public ListDetailToExportOptionsDirections(long listId) {
        this.listId = listId;
        this.actionId = R.id.action_list_detail_to_export_options;
    }

    public ListDetailToExportOptionsDirections() {
        // Without an argument the id is -1, which toString shows as listId=-1.
        this(-1L);
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on each call, keyed "listId", so changing one returned bundle does
        // not affect the next.
        Bundle bundle = new Bundle();
        bundle.putLong("listId", this.listId);
        return bundle;
    }
}
