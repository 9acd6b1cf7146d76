/*
 * Shows the kinds of list in two RecyclerViews fed by the view model's primaryItems and
 * secondaryItems, and redraws both as the title input changes. Before each submit, the current
 * title text goes into the adapter: ItemTypesAdapter filters on it, and ItemTaskLinkAdapter shows
 * it under each name. A tap on a row in either list opens step 2 with that ItemTypeUiModel. The
 * binding exists only between onCreateView and onDestroyView, and every handler reads it with !!,
 * so they must run only while the view exists.
 */
package pro.listy.presentation.listcreation.firststep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.preferences.PreferencesHelper
import javax.inject.Inject
import pro.listy.R
import pro.listy.databinding.FragmentCreateListFirstStepBinding
import pro.listy.presentation.listcreation.firststep.view.ItemTaskLinkAdapter
import pro.listy.presentation.listcreation.firststep.view.ItemTypesAdapter
import pro.listy.presentationcommon.model.ItemTypeUiModel

/**
 * Create a list, step 1: pick the kind of list (searched by the typed title), then step 2 names it.
 */
class CreateListFirstStepFragment : Fragment() {

    var binding: FragmentCreateListFirstStepBinding? = null

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * The view model is stored in this fragment but built with the activity's default factory.
     */
    private val viewModel: CreateListFirstStepViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreateListFirstStepBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.itemTypesRecycler.layoutManager = LinearLayoutManager(requireContext())
        // Both adapters get openSecondStep, so a tap in either list leads to the same step 2.
        binding!!.itemTypesRecycler.adapter = ItemTypesAdapter(::openSecondStep)
        binding!!.itemTaskLinkRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding!!.itemTaskLinkRecycler.adapter = ItemTaskLinkAdapter(::openSecondStep)
        viewModel.primaryItems.observe(viewLifecycleOwner, ::showPrimaryItems)
        viewModel.secondaryItems.observe(viewLifecycleOwner, ::showSecondaryItems)
        viewModel.inspirationBanner.observe(viewLifecycleOwner) { visible ->
            binding!!.inspirationBannerWrapper.visibility = if (visible) View.VISIBLE else View.GONE
            // Shown once: later visits find the flag set and leave the banner out.
            if (visible) preferencesHelper.writeBoolean("inspiration_banner_shown", true)
        }
        // Typing does not query the view model again; it resubmits the last values the LiveData
        // holds (an empty list if none has arrived), so only the filter and the subtitle follow
        // the text.
        binding!!.titleInput.doAfterTextChanged {
            showPrimaryItems(viewModel.primaryItems.value.orEmpty())
            showSecondaryItems(viewModel.secondaryItems.value.orEmpty())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here and nothing holds the
        // destroyed views.
        binding = null
    }

    // The search text is set before submitList, so the adapter holds the current title when the
    // new list arrives.
    private fun showPrimaryItems(items: List<ItemTypeUiModel>) {
        (binding!!.itemTypesRecycler.adapter as ItemTypesAdapter).apply {
            this.searchText = binding!!.titleInput.text.toString()
        }.submitList(items)
    }

    /**
     * The typed text is not part of the items, so when only the text changes the differ may find
     * nothing to update; the commit callback rebinds every row so each one shows the new linkText.
     */
    private fun showSecondaryItems(items: List<ItemTypeUiModel>) {
        (binding!!.itemTaskLinkRecycler.adapter as ItemTaskLinkAdapter).apply {
            this.linkText = binding!!.titleInput.text.toString()
        }.let { adapter -> adapter.submitList(items) { adapter.notifyItemRangeChanged(0, adapter.itemCount) } }
    }

    /**
     * Step 2 reads this "itemType" argument with BundleCompat.getParcelable, so the model travels
     * as a Parcelable.
     */
    private fun openSecondStep(itemType: ItemTypeUiModel) {
        findNavController().navigate(
            R.id.action_create_list_first_step_to_create_list_second_step,
            bundleOf("itemType" to itemType),
        )
    }
}
