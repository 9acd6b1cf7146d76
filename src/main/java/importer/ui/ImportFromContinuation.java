/*
 * Holds the suspended state of ThirdPartyImportViewModel.importFrom so the coroutine can resume
 * it: invokeSuspend stores the value it is resumed with, marks the label, and calls importFrom
 * again with this object as its continuation.
 */
package importer.ui;

import kotlin.coroutines.Continuation;
import coroutines.DebugMetadata;

import pro.listy.presentation.importers.ThirdPartyImportViewModel;

@DebugMetadata(c = "pro.listy.presentation.importers.ThirdPartyImportViewModel", f = "ThirdPartyImportViewModel.kt", l = {90, 91}, m = "importFrom", v = 2)
public final class ImportFromContinuation extends Continuation {

    // This is the index of the suspension point that importFrom reads to know where to continue.
    // invokeSuspend sets its top bit before re-entering.
    public int label;

    // This is the value delivered on resume, kept here so importFrom can read it after re-entry.
    public Object result;

    public final ThirdPartyImportViewModel viewModel;

    public ImportFromContinuation(ThirdPartyImportViewModel thirdPartyImportViewModel, Continuation continuation) {
        super(continuation);
        viewModel = thirdPartyImportViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return ThirdPartyImportViewModel.importFrom(this.viewModel, null, this);
    }
}
