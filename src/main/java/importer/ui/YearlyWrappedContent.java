/*
 * A composable lambda with two modes fixed by its constructor. Kind 0 holds a modifier and redraws
 * ImporterScreens.ImportProgress with it. Kind 1 holds a YearlyWrappedFragment and draws its
 * YearlyWrappedScreen. Kind 1 checks shouldExecute first and caches its close action in the
 * composer, so the action is rebuilt only when the fragment changes.
 */
package importer.ui;

import app.state.ComposeState;

import app.ui.compose.ActionThunk;
import app.ui.compose.PackingUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import pro.listy.presentation.wrapped.YearlyWrappedFragment;

import util.IntUtils;

import wrapped.payload.YearlyWrappedScreenKt;
import wrapped.payload.YearlyWrappedViewModel;

public final class YearlyWrappedContent implements Function2 {
    /**
     * This is 0 for the progress indicator and 1 for the wrapped screen; each constructor sets it.
     */
    public final int kind;
    public final Object target;

    public YearlyWrappedContent(androidx.compose.ui.e_2 modifier, int i) {
        this.kind = 0;
        this.target = modifier;
    }

    public YearlyWrappedContent(YearlyWrappedFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        ComposeState composeState2 = (ComposeState) obj;
        Integer changedFlags = (Integer) obj2;
        switch (kind) {
            case 0:
                // Kind 0 ignores the incoming flags value and passes updateChangedFlags(1). The
                // unboxing still requires a non-null Integer.
                changedFlags.intValue();
                ImporterScreens.ImportProgress((androidx.compose.ui.e_2) this.target, composeState2, IntUtils.updateChangedFlags(1));
                break;
            default:
                int intValue = changedFlags.intValue();
                // For example, incoming flags 2 give shouldExecute(0, false), and incoming flags 3
                // give shouldExecute(1, true).
                if (!composeState2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    composeState2.skipToGroupEnd();
                } else {
                    YearlyWrappedFragment yearlyWrappedFragment = (YearlyWrappedFragment) this.target;
                    // The fragment's lazy view model is resolved here, during composition.
                    YearlyWrappedViewModel yearlyWrappedViewModel = (YearlyWrappedViewModel) yearlyWrappedFragment.viewModelLazy.getValue();
                    boolean changed = composeState2.changed(yearlyWrappedFragment);
                    Object onClose = composeState2.rememberedValue();
                    // The close action is rebuilt when the fragment instance changed or when
                    // nothing is stored yet (EMPTY). Otherwise the remembered action is reused.
                    if (changed || onClose == ComposeState.Companion.EMPTY) {
                        onClose = new ActionThunk(yearlyWrappedFragment, 5);
                        composeState2.updateRememberedValue(onClose);
                    }
                    YearlyWrappedScreenKt.YearlyWrappedScreen(yearlyWrappedViewModel, (Function0) onClose, PackingUtils.rememberState(composeState2), composeState2, 0);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
