/*
 * A lambda that redraws ImporterScreens.ImporterContent with the captured third-party import state
 * and the how-to-export and back callbacks.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import util.IntUtils;

public final class ThirdPartyImportSectionContent implements Function2 {
    public final ThirdPartyImportViewState state;

    public final Function0 onHowToExport;
    public final Function0 onBack;

    public ThirdPartyImportSectionContent(ThirdPartyImportViewState thirdPartyImportViewState, Function0 function0, Function0 function02, int i) {
        this.state = thirdPartyImportViewState;
        this.onHowToExport = function0;
        this.onBack = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState2 = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        // Unlike ThirdPartyImportContent, this has no skip check. It always calls ImporterContent
        // with updateChangedFlags(1).
        ImporterScreens.ImporterContent(this.state, this.onHowToExport, this.onBack, composeState2, IntUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
