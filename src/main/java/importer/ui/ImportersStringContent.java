/*
 * Re-invokes ImporterSheetKt.ErrorState with the captured retry action and message. The saved
 * changed flags get bit 0 forced on before updateChangedFlags; for example, saved flags 4 become
 * 5.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import util.IntUtils;

public final class ImportersStringContent implements Function2 {
    public final String message;
    public final Function0 onRetry;
    /**
     * These are the changed-flag bits captured from the original ErrorState call.
     */
    public final int changedFlags;

    public ImportersStringContent(Function0 function0, String str, int i) {
        this.onRetry = function0;
        this.message = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState2 = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        ImporterSheetKt.ErrorState(this.onRetry, this.message, composeState2, IntUtils.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
