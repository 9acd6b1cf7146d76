package app.listoptions;

import pro.listy.presentation.listoptions.ListOptionsFragment;

/**
 * Cast target for the result of HiltListOptionsFragment.f(); inject runs once per fragment from
 * its attach paths.
 */
public interface ListOptionsFragmentInjector {
   void inject(ListOptionsFragment fragment);
}
