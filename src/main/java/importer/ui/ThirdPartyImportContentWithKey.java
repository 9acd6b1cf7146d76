/*
 * A lambda that redraws ImporterScreens.ImporterScreen with the captured third-party import state
 * and the how-to-export and back callbacks.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import util.IntUtils;

public final class ThirdPartyImportContentWithKey implements Function2 {
    public final ThirdPartyImportViewState state;

    public final Function0 onHowToExport;
    public final Function0 onBack;

    public ThirdPartyImportContentWithKey(ThirdPartyImportViewState thirdPartyImportViewState, Function0 function0, Function0 function02, int i) {
        this.state = thirdPartyImportViewState;
        this.onHowToExport = function0;
        this.onBack = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState2 = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        // There is no skip check here. ImporterScreen always runs, with updateChangedFlags(1) in
        // place of the incoming flags.
        ImporterScreens.ImporterScreen(this.state, this.onHowToExport, this.onBack, composeState2, IntUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
