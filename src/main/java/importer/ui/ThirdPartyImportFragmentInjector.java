/*
 * The component interface through which the base fragment injects ThirdPartyImportFragment.
 */
package importer.ui;

import pro.listy.presentation.importers.ThirdPartyImportFragment;

public interface ThirdPartyImportFragmentInjector {
    void inject(ThirdPartyImportFragment thirdPartyImportFragment);
}
