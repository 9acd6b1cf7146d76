/*
 * On click, submits the fragment's input through submitInput with the stored input method manager,
 * the same call the editor action listener makes on done or Enter.
 */
package app.listdetail;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import pro.listy.presentation.listdetail.ListDetailFragment;

public final class ListDetailShowKeyboardClickListener implements View.OnClickListener {
    public final ListDetailFragment fragment;
    public final InputMethodManager inputMethodManager;

    public ListDetailShowKeyboardClickListener(ListDetailFragment fragment, InputMethodManager inputMethodManager) {
        this.fragment = fragment;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.submitInput(this.inputMethodManager);
    }
}
