package app.itemadded;

import android.view.ViewTreeObserver;

import pro.listy.presentation.onboarding.itemAddedScreen.ItemAddedScreenFragment;

public final class PreDrawRefreshListener implements ViewTreeObserver.OnPreDrawListener {
    public final ItemAddedScreenFragment fragment;

    public PreDrawRefreshListener(ItemAddedScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        // Runs startPostponedEnterTransition before every frame while registered; returning true lets that frame draw.
        fragment.startPostponedEnterTransition();
        return true;
    }
}
