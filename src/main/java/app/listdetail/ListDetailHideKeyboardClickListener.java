/*
 * Hides the soft keyboard on click by passing the stored input method manager to the fragment's
 * hideKeyboard; the clicked view is not used. Both values are captured at construction and reused
 * for every click.
 */
package app.listdetail;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import pro.listy.presentation.listdetail.ListDetailFragment;

public final class ListDetailHideKeyboardClickListener implements View.OnClickListener {
    public final ListDetailFragment fragment;
    public final InputMethodManager inputMethodManager;

    public ListDetailHideKeyboardClickListener(ListDetailFragment fragment, InputMethodManager inputMethodManager) {
        this.fragment = fragment;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.hideKeyboard(this.inputMethodManager);
    }
}
