/*
 * A composable content lambda that draws ImporterScreens.ImporterContent from the captured import
 * state and callbacks, unless the composer says the group can be skipped.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ThirdPartyImportContent implements Function2 {
    public final ThirdPartyImportViewState state;

    public final Function0 onHowToExport;
    public final Function0 onBack;

    public ThirdPartyImportContent(ThirdPartyImportViewState thirdPartyImportViewState, Function0 function0, Function0 function02) {
        this.state = thirdPartyImportViewState;
        this.onHowToExport = function0;
        this.onBack = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState2 = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        // When shouldExecute declines, skipToGroupEnd skips the group. Otherwise ImporterContent
        // gets flags 0. For example, incoming flags 3 give shouldExecute(1, true).
        if (!composeState2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            composeState2.skipToGroupEnd();
        } else {
            ImporterScreens.ImporterContent(this.state, this.onHowToExport, this.onBack, composeState2, 0);
        }
        return Unit.INSTANCE;
    }
}
