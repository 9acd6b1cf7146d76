package app.listdetail;

import pro.listy.presentation.listdetail.ListDetailFragment;
import pro.listy.presentationcommon.model.ItemUiModel;

public final class ListDetailItemAction implements sr.a_2 {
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
        uu.e_2.c(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ListDetailItemCoroutine(viewModel, item.id, null), 3);
        return cr.f0_2.a;
    }
}
