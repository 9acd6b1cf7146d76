/*
 * Closes the list detail screen on click by popping the back stack of the fragment's navigation
 * controller; the clicked view is ignored.
 */
package app.listdetail;

import android.view.View;

import pro.listy.presentation.listdetail.ListDetailFragment;

public final class ListDetailBackClickListener implements View.OnClickListener {
    public final ListDetailFragment fragment;

    public ListDetailBackClickListener(ListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack();
    }
}
