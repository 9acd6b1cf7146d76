package detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import pro.listy.presentation.listdetail.ListDetailViewModel

/** Reloads the shown list each time the app comes back to the foreground. */
class ListDetailLifecycleObserver(private val viewModel: ListDetailViewModel) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = viewModel.reloadList()
}
