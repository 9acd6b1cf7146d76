/*
 * Re-invokes ImporterSheetKt.EmptyState with the stored action. The saved changed flags get bit 0
 * forced on and are passed through updateChangedFlags; for example, saved flags 6 become 7 before
 * the update.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import util.IntUtils;

public final class ImportersIntContent implements Function2 {
    public final Function0 onAction;
    /**
     * These are the changed-flag bits captured from the original EmptyState call.
     */
    public final int changedFlags;

    public ImportersIntContent(int i, Function0 function0) {
        this.onAction = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState2 = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        ImporterSheetKt.EmptyState(this.onAction, composeState2, IntUtils.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
