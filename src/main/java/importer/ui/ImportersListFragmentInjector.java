/*
 * The component interface through which the base fragment injects ImportersListFragment.
 */
package importer.ui;

import pro.listy.presentation.importers.ImportersListFragment;

public interface ImportersListFragmentInjector {
    void inject(ImportersListFragment importersListFragment);
}
