/*
 * Declares the single call that injects dependencies into a ListDetailFragment.
 */
package app.listdetail;

import pro.listy.presentation.listdetail.ListDetailFragment;

public interface ListDetailFragmentInjector {

    void injectListDetailFragment(ListDetailFragment fragment);
}
