/*
 * When invoked, starts the view model's item coroutine for one list item and returns at once,
 * while the work runs in the view model's scope.
 */
package app.listdetail;

import pro.listy.presentation.listdetail.ListDetailFragment;
import pro.listy.presentation.listdetail.ListDetailViewModel;
import pro.listy.presentationcommon.model.ItemUiModel;

public final class ListDetailItemAction implements kotlin.jvm.functions.Function0 {
    public final ListDetailFragment fragment;
    public final ItemUiModel item;

    public ListDetailItemAction(ListDetailFragment fragment, ItemUiModel item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        ListDetailViewModel viewModel = this.fragment.getViewModel();
        ItemUiModel item = this.item;
        // The coroutine receives only the item's id, and it ends if the view model scope is
        // cancelled.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ListDetailItemCoroutine(viewModel, item.getId(), null));
        return kotlin.Unit.INSTANCE;
    }
}
