/*
 * A lambda that redraws ImporterSheetKt.ImporterList with the captured list and click callback. It
 * passes updateChangedFlags(1) as the flags instead of any value taken from its own arguments.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import util.IntUtils;

public final class ImportersListContent2 implements Function2 {
    /**
     * The item list is handed to ImporterList as is on each invocation.
     */
    public final List items;

    /**
     * This is the callback ImporterList receives for item clicks.
     */
    public final Function1 onItemClick;

    public ImportersListContent2(List list, Function1 function1, int i) {
        this.items = list;
        this.onItemClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState2 = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        ImporterSheetKt.ImporterList(this.items, this.onItemClick, composeState2, IntUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
