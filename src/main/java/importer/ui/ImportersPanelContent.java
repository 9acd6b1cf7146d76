/*
 * A composable content lambda that draws ImporterSheetKt.ImporterScreen from the captured view
 * state and two callbacks, unless the composer says the group can be skipped.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ImportersPanelContent implements Function2 {
    public final ImportersViewState state;

    public final Function1 onSelect;
    public final Function0 onClose;

    public ImportersPanelContent(ImportersViewState importersViewState, Function1 function1, Function0 function0) {
        this.state = importersViewState;
        this.onSelect = function1;
        this.onClose = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState2 = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        // When shouldExecute declines, skipToGroupEnd skips this group. Otherwise ImporterScreen
        // is called with flags 0. For example, incoming flags 2 give shouldExecute(0, false).
        if (!composeState2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            composeState2.skipToGroupEnd();
        } else {
            ImporterSheetKt.ImporterScreen(this.state, this.onSelect, this.onClose, composeState2, 0);
        }
        return Unit.INSTANCE;
    }
}
