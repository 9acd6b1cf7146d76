/*
 * A lambda that redraws ImporterSheetKt.ImporterScreen with the captured view state and the select
 * and close callbacks.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import util.IntUtils;

public final class ImportersPanelContentWithKey implements Function2 {
    public final ImportersViewState state;

    public final Function1 onSelect;
    public final Function0 onClose;

    public ImportersPanelContentWithKey(ImportersViewState importersViewState, Function1 function1, Function0 function0, int i) {
        this.state = importersViewState;
        this.onSelect = function1;
        this.onClose = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState2 = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        // Unlike ImportersPanelContent, this never calls shouldExecute. It always calls
        // ImporterScreen with updateChangedFlags(1), whatever flags it receives.
        ImporterSheetKt.ImporterScreen(this.state, this.onSelect, this.onClose, composeState2, IntUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
