/*
 * Loads an item by internalId, rebinds it on every emission of the item stream, and pops back when
 * the dismiss stream emits. bind sets the title, picks a header binder by type and, for recipes
 * only, builds tabs for the ingredients and steps that are not empty. As the options sheet's
 * listener, edit opens the edit screen, and mark and open-on-web go to the view model. Pin and
 * note check premium first. Delete hands the item and viewModel::delete to
 * ExportOptionsLayoutHelper.showForItem.
 */
package pro.listy.presentation.itemdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.export.ExportOptionsLayoutHelper
import app.databinding.ItemDetailBinding
import app.itemdetail.FitEndImageBinder
import app.itemdetail.ImageRatioBinder
import app.itemdetail.ItemImageBinder
import app.itemdetail.VerticalImageBinder
import app.listdetail.NoteEditorDestination
import app.premium.EntitlementManager
import app.tabs.TabItem
import app.tabs.TabsPagerAdapter
import app.url.ItemDetailState
import com.google.android.material.tabs.TabLayoutMediator
import pro.listy.R
import pro.listy.domain.model.CloudItem
import pro.listy.presentation.itemoptions.ItemOptionsFragment
import pro.listy.presentation.noteeditor.NoteEditorFragment
import pro.listy.presentationcommon.model.ItemUiModel
import pro.listy.subscription.PremiumFeature

/**
 * An item's detail (`internalId`): the header laid out for its type, its title, and a recipe's ingredients and steps;
 * its options button opens the item's options sheet, whose actions it does.
 */
class ItemDetailFragment : Fragment(), ItemOptionsFragment.Listener {

    var binding: ItemDetailBinding? = null

    /**
     * Links the tab titles to the pager. It is replaced on each bind and detached when the view is
     * destroyed.
     */
    private var tabsMediator: TabLayoutMediator? = null

    lateinit var premiumManager: EntitlementManager

    internal val viewModel: ItemDetailViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Null emissions are ignored, so the view keeps showing the last bound item.
        viewModel.itemStream.observe(viewLifecycleOwner) { item -> item?.let(::bind) }
        viewModel.load(requireArguments().getLong("internalId"))
        viewModel.dismissStream.observe(viewLifecycleOwner) { findNavController().popBackStack() }
        // A note saved in the note editor is handed to the view model.
        NoteEditorFragment.onNoteSaved(this, viewModel::saveNote)
        view.findViewById<View>(R.id.item_options_button).setOnClickListener { findNavController().navigate(R.id.action_to_item_options) }
    }

    /**
     * The latest emitted item. It is null before the first load, and the actions that read it then
     * do nothing.
     */
    private val item get() = viewModel.itemStream.value

    override fun onPrimaryAction() {
        // The keys match the internalId and itemType arguments that the edit form reads.
        item?.let { findNavController().navigate(R.id.action_item_detail_to_edit_item, bundleOf("internalId" to it.id, "itemType" to it.type)) }
    }

    override fun onSecondaryAction() = viewModel.toggleMark()

    override fun onTertiaryAction() {
        if (premium(PremiumFeature.ITEM_PINNED)) viewModel.togglePin()
    }

    /** Notes need premium; the note editor opens with the item's note. */
    override fun onStepsChanged() {
        if (premium(PremiumFeature.ITEM_NOTES)) item?.let { findNavController().navigate(NoteEditorDestination(it.getAttribute("USER_NOTE"), it.type)) }
    }

    override fun onDismiss() = viewModel.openOnWeb()

    override fun onClear() {
        item?.let { ExportOptionsLayoutHelper.showForItem(requireContext(), it, viewModel::delete) }
    }

    /** Without premium only the upsell of [feature] is shown. */
    private fun premium(feature: PremiumFeature) =
        premiumManager.isPremium().also { if (!it) premiumManager.showUpsell(requireContext(), feature) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching before the binding is cleared stops the mediator from holding on to the old
        // tab layout and pager.
        tabsMediator?.detach()
        tabsMediator = null
        binding = null
    }

    private fun bind(item: ItemUiModel) {
        val binding = binding!!
        binding.title.text = item.title
        val binder = imageBinderOf(item.type.value)
        val state = ItemDetailState(isVisible = true)
        binder.bind(binding, item, state)
        binder.onBindDetail(binding, state)
        // Non-recipes get no tabs. A recipe with steps but no ingredients keeps only the Steps
        // tab, and one with neither hides both the tabs and the pager.
        val tabs = if (item.type.value != CloudItem.RECIPE) emptyList() else listOf(
            TabItem(getString(R.string.item_detail_ingredients), item.attributes("INGREDIENTS")),
            TabItem(getString(R.string.item_detail_steps), item.attributes("STEPS")),
        ).filter { it.content.isNotEmpty() }
        binding.tabs.isVisible = tabs.isNotEmpty()
        binding.pager.isVisible = tabs.isNotEmpty()
        // The adapter is set even when tabs is empty, which leaves the pager with zero pages.
        binding.pager.adapter = TabsPagerAdapter(this, item, tabs)
        // bind runs on every item emission, so the old mediator is detached before a new one is
        // attached.
        tabsMediator?.detach()
        // tabs[position] lines up with the pager's pages because the adapter was built from the
        // same list.
        tabsMediator = TabLayoutMediator(binding.tabs, binding.pager) { tab, position -> tab.text = tabs[position].title }.also { it.attach() }
    }

    companion object {
        /**
         * The header of each type, after the types' image table: wine and beer centred on a
         * placeholder, recipes, video games and board games (whose images vary) fitted to the end,
         * the others at their fixed ratio.
         */
        fun imageBinderOf(type: CloudItem): ItemImageBinder = when (type) {
            // Each type appears in one branch only. Any type not listed falls through to the
            // vertical ratio.
            CloudItem.WINE, CloudItem.BEER -> VerticalImageBinder(R.drawable.list_icon_placeholder)
            CloudItem.RECIPE, CloudItem.VIDEO_GAME, CloudItem.BOARD_GAME -> FitEndImageBinder()
            CloudItem.TEST, CloudItem.LINK -> ImageRatioBinder(R.string.image_ratio_horizontal)
            CloudItem.SOFTWARE, CloudItem.ALBUM, CloudItem.SONG, CloudItem.PODCAST, CloudItem.ARTIST -> ImageRatioBinder(R.string.image_ratio_squared)
            else -> ImageRatioBinder(R.string.image_ratio_vertical)
        }
    }
}
