/*
 * An edit form bound to FragmentEditItemBinding: it reads its nav arguments, wires the listeners
 * and observes the view model's state. render copies a loaded item into the fields, or pops back
 * once the state reports finished. save reads the fields back into a copy of the current item and
 * launches the save in the view model's scope. The view model is built with the activity's factory
 * and is kept across configuration changes.
 */
package pro.listy.presentation.bralerio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.bralerio.BraleRioFragmentArgs
import app.bralerio.BraleRioViewModel
import app.bralerio.BraleRioViewState
import app.bralerio.ClearClickListener
import app.bralerio.InputTextWatcher
import app.bralerio.SaveItemSuspendLambda
import app.bralerio.YesNoCheckListener
import app.ui2.popBackStackIfNotEmpty
import kotlinx.coroutines.launch
import pro.listy.databinding.FragmentEditItemBinding
import pro.listy.tracking.Event
import pro.listy.tracking.Property

/** Edits an item (arguments internalId, itemType): its image URL with a preview, title, description, link and done switch. */
class BraleRioFragment : Fragment() {

    lateinit var binding: FragmentEditItemBinding

    val viewModel: BraleRioViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = BraleRioFragmentArgs.fromBundle(requireArguments())
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        // The menu listener returns the result of save(), which is always true, so the click
        // counts as handled.
        binding.toolbar.setOnMenuItemClickListener { save() }
        binding.typeIcon.setImageResource(args.itemType.iconRes)
        binding.imageUrlInput.addTextChangedListener(InputTextWatcher(this))
        binding.clearImageButton.setOnClickListener(ClearClickListener(this))
        binding.yesNoSwitch.setOnCheckedChangeListener(YesNoCheckListener(this))
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        // Loading only when there is no saved state stops the item from being reloaded, and the
        // fields refilled, each time the view is recreated.
        if (savedInstanceState == null) viewModel.load(args.internalId)
    }

    /** Closes once saved; otherwise fills the form with the item. */
    private fun render(viewState: BraleRioViewState) {
        if (viewState.finished) {
            popBackStackIfNotEmpty()
        } else {
            // A null item leaves the fields alone. render runs on every state emission, so any
            // later state with an item overwrites what the user has typed.
            viewState.item?.let { item ->
                binding.imageUrlInput.setText(item.imageUrl)
                binding.nameField.setText(item.title)
                binding.descriptionField.setText(item.description)
                binding.linkField.setText(item.url)
                binding.yesNoSwitch.isChecked = item.marked
            }
        }
    }

    /** Saves the form onto the loaded item and tracks the edit. */
    private fun save(): Boolean {
        // With no item loaded yet, nothing is saved or tracked, but the click still counts as
        // handled.
        viewModel.currentViewState().item?.let { item ->
            val updatedItem = item.copy(
                title = binding.nameField.text.toString(),
                description = binding.descriptionField.text.toString(),
                url = binding.linkField.text.toString(),
                imageUrl = binding.imageUrlInput.text.toString(),
                marked = binding.yesNoSwitch.isChecked,
            )
            // The save runs in the view model's scope with its error handler, so it outlives this
            // fragment. The tracking call below runs straight away, without waiting for the save.
            viewModel.viewModelScope.launch(viewModel.errorHandler) { SaveItemSuspendLambda(viewModel, updatedItem)() }
            viewModel.tracker.track(Event.ITEM_EDITED, Property.CATEGORY to updatedItem.type.tracking)
        }
        return true
    }
}
