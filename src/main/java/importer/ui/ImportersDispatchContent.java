/*
 * A composable lambda whose kind selects what it draws. Kind 0 treats target as a
 * ThirdPartyImportFragment and renders its import screen from the view model's collected UI state.
 * Every other kind treats target as an ItemTypeUiModel and draws its title text. Both branches
 * first ask the ComposeState whether to run, and skip to the group end when it declines. Kind 0
 * caches its two callbacks in the composer, so they are rebuilt only when their owner object
 * changes.
 */
package importer.ui;

import app.callbacks.MultiThunk;

import app.state.ComposeState;

import fonts.FontFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import helpers.ComposeHelpers;

import itemtype.ItemType;

import kotlin.Unit;

import pro.listy.presentation.importers.ThirdPartyImportFragment;
import pro.listy.presentation.importers.ThirdPartyImportViewModel;
import pro.listy.presentationcommon.model.ItemTypeUiModel;

import theme.Palette;

import util.IntUtils;

import widgets.TextKt;

public final class ImportersDispatchContent implements Function2 {
    /**
     * This is 0 for the import screen; any other value selects the item-type title.
     */
    public final int kind;
    public final Object target;

    public ImportersDispatchContent(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                ComposeState composeState2 = (ComposeState) obj;
                int intValue = ((Integer) obj2).intValue();
                // The flags argument is reduced to bit 0 plus a test on the low two bits. For
                // example, flags 3 gives shouldExecute(1, true), and flags 2 gives
                // shouldExecute(0, false).
                if (composeState2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ThirdPartyImportFragment thirdPartyImportFragment = (ThirdPartyImportFragment) target;
                    // A fresh ThirdPartyImportViewState(0) serves as the initial value. getValue
                    // reads whatever state is current at this composition.
                    ThirdPartyImportViewState thirdPartyImportViewState = (ThirdPartyImportViewState) ComposeHelpers.collectAsState(thirdPartyImportFragment.getViewModel().uiState, new ThirdPartyImportViewState(0), composeState2, 0).getValue();
                    ThirdPartyImportViewModel viewModel = thirdPartyImportFragment.getViewModel();
                    boolean changed = composeState2.changed(viewModel);
                    Object onHowToExport = composeState2.rememberedValue();
                    ComposeState.Companion.Empty empty = ComposeState.Companion.EMPTY;
                    // The callback is rebuilt when the view model instance changed or when no
                    // value is stored yet (EMPTY). Otherwise the remembered callback is reused, so
                    // recomposition passes the same function object.
                    if (changed || onHowToExport == empty) {
                        // This is a bound reference to the view model's onHowToExportClick.
                        onHowToExport = new ThirdPartyImportFragment.HowToExportClickReference(0, viewModel, ThirdPartyImportViewModel.class, "onHowToExportClick", "onHowToExportClick()V", 0);
                        composeState2.updateRememberedValue(onHowToExport);
                    }
                    Function0 function01 = (Function0) onHowToExport;
                    changed = composeState2.changed(thirdPartyImportFragment);
                    Object onBack = composeState2.rememberedValue();
                    // The back action is cached the same way, keyed on the fragment instead of the
                    // view model.
                    if (changed || onBack == empty) {
                        onBack = new MultiThunk(thirdPartyImportFragment, 4);
                        composeState2.updateRememberedValue(onBack);
                    }
                    ImporterScreens.ImporterScreen(thirdPartyImportViewState, function01, (Function0) onBack, composeState2, 0);
                } else {
                    composeState2.skipToGroupEnd();
                }
                break;
            }
            // Any kind other than 0 lands here, so target must be an ItemTypeUiModel or the cast
            // fails.
            default: {
                ComposeState composeState2 = (ComposeState) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composeState2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ItemTypeUiModel model = (ItemTypeUiModel) target;
                    // The title string comes from the ItemType mapped from the model, resolved as
                    // a string resource. It is drawn in the default palette content color with the
                    // Roboto font family.
                    TextKt.Text(IntUtils.stringResource(composeState2, ItemType.Companion.fromUiModel(model).titleRes), null, Palette.DEFAULT.content, 0L, null,
                            ComposeHelpers.fontFamily(FontFactory.create(pro.listy.R.font.font_family_roboto, null, 0, 14)), 0L, null, 0L, 0,
                            false, 0, 0, null, null, composeState2, 0, 0, 131002);
                } else {
                    composeState2.skipToGroupEnd();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
