/*
 * Dispatches on a fixed kind code to update a fragment from a new state object. The branches place
 * a layout at the origin, render a list detail state, launch an import URL, or fill in or close a
 * BraleRio item screen. Each call casts the target and the argument to the types its branch
 * expects and returns nothing.
 */
package app.callbacks

import android.view.View
import androidx.compose.ui.layout.Placeable
import app.bralerio.BraleRioViewState
import app.listcontent.ListContentUpdater
import app.listcontent.ListDetailViewState
import app.ui2.loadTransformedImage
import app.ui2.popBackStackIfNotEmpty
import pro.listy.presentation.importers.ThirdPartyImportFragment
import pro.listy.presentation.bralerio.BraleRioFragment
import pro.listy.presentation.listdetail.ListDetailFragment

class FragmentUpdateHandler(
    val target: Any,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> with(arg as Placeable.PlacementScope) {
                (target as Placeable).place(0, 0)
            }

            1 -> {
                val groups = arg as ListDetailViewState
                val fragment = target as ListDetailFragment
                // Kind 1 builds the rows and sorts them only when sorting is enabled. It reads and
                // clears isNewList, so only the first update after FragmentEventHandler kind 1
                // sets the flag is passed on as new.
                val targetList = fragment.buildItems(groups)
                val finalList = if (fragment.isSortingEnabled) ListDetailFragment.sortItems(targetList) else targetList
                val newList: Boolean = fragment.isNewList
                fragment.isNewList = false
                val viewBinder = fragment.viewBinder
                // binding!! throws when binding is null, so this branch, like the item fields
                // below, must only run while binding is set.
                val binding = fragment.binding!!
                binding.toolbar.title = groups.list?.name
                binding.emptyView.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
                // The updater is posted to the root view's queue, so it runs after this method
                // returns and after submitList has been called with the same list.
                val runnable = ListContentUpdater(groups, binding, viewBinder, finalList, newList)
                binding.root.post(runnable)
                val adapter = fragment.adapter
                adapter.submitList(finalList)
            }

            2 -> {
                // Kind 2 passes the URL string straight to the fragment's launcher.
                val url = arg as String
                (target as ThirdPartyImportFragment)
                    .urlLauncher
                    .launch(url)
            }

            else -> {
                val viewState: BraleRioViewState = arg as BraleRioViewState
                val fragment = target as BraleRioFragment
                // A closing state pops the back stack and skips the fields; otherwise a null item
                // leaves every view as it was.
                if (viewState.shouldClose) {
                    fragment.popBackStackIfNotEmpty()
                } else {
                    viewState.item?.let { item ->
                        fragment
                            .binding!!
                            .imageView
                            .loadTransformedImage(item.imageUrl)
                        fragment.binding!!
                            .imageUrlField
                            .setText(item.imageUrl)
                        fragment.binding!!
                            .typeIcon
                            .setImageResource(item.type.iconRes)
                        fragment.binding!!
                            .nameField
                            .setText(item.name)
                        fragment.binding!!
                            .descriptionField
                            .setText(item.description)
                        fragment.binding!!
                            .notesField
                            .setText(item.notes)
                        fragment.binding!!
                            .linkField
                            .setText(item.link)
                        fragment.binding!!
                            .dateField
                            .setText(item.formattedDate())
                        fragment.binding!!
                            .completedCheckBox
                            .setChecked(item.isCompleted)
                    }
                }
            }
        }
    }

}
