/*
 * Supplies a view of the declared View subtype.
 */
package app.view;

import android.view.View;

public interface ViewProvider<T extends View> {
  T getView();
}
