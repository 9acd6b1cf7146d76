/*
 * Submits the fragment's input when the keyboard reports its done action or Enter is pressed,
 * handing over the stored input method manager.
 */
package app.listdetail;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import pro.listy.presentation.listdetail.ListDetailFragment;

public final class ListDetailEditorActionListener implements TextView.OnEditorActionListener {
    public final ListDetailFragment fragment;
    public final InputMethodManager inputMethodManager;

    public ListDetailEditorActionListener(ListDetailFragment fragment, InputMethodManager inputMethodManager) {
        this.fragment = fragment;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionID, KeyEvent event) {
        // IME "done" action, or Enter key pressed down
        if (actionID == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.fragment.submitInput(this.inputMethodManager);
            // True marks the action as consumed, so the text view does no default handling of its
            // own.
            return true;
        }
        // Any other action or key event, including Enter's key-up, is left to the default
        // handling.
        return false;
    }
}
