/*
 * A lambda that recomposes ImporterSheetKt.ImporterItem for one captured importer model and its
 * click callback. The flags are always updateChangedFlags(1), and the lambda's own arguments are
 * not consulted.
 */
package importer.ui;

import app.state.ComposeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import model.ImporterModel;

import util.IntUtils;

public final class ImportersPanelAction implements Function2 {
    /**
     * This is the importer entry shown by ImporterItem.
     */
    public final ImporterModel item;
    public final Function0 onClick;

    public ImportersPanelAction(ImporterModel importerModel, Function0 function0, int i) {
        this.item = importerModel;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composeState = (ComposeState) obj;
        int intValue = ((Integer) obj2).intValue();
        ImporterSheetKt.ImporterItem(this.item, this.onClick, composeState, IntUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
