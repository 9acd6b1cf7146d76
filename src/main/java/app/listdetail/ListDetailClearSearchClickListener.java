/*
 * Clears the fragment's search text on any click by setting its query to an empty string, ignoring
 * which view was clicked.
 */
package app.listdetail;

import android.view.View;

import pro.listy.presentation.listdetail.ListDetailFragment;

public final class ListDetailClearSearchClickListener implements View.OnClickListener {
    public final ListDetailFragment fragment;

    public ListDetailClearSearchClickListener(ListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.setSearchQuery("");
    }
}
