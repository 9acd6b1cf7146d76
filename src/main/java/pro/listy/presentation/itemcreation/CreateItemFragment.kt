/*
 * Sets up the view model with the list id and an empty template. Once the list has been read, it
 * sets the item type and searches on every title change. render sets the visibility of the
 * content, placeholder, list and submit button, and feeds the suggestion adapter. A done state or
 * a successful creation pops back. Typed input and picked suggestions both end in
 * viewModel.createItem, with a blank note passed as null.
 */
package pro.listy.presentation.itemcreation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.domain.ListsRepository
import app.ui2.dpToPx
import app.ui.listeners.ItemClickListener
import app.ui.listeners.ItemLongClickListener
import app.ui.listeners.SuggestionHandler
import createitem.CreateItemViewState
import kotlinx.coroutines.launch
import mapper.ItemTypeMapper
import models.Suggestion
import pro.listy.R
import pro.listy.databinding.FragmentCreateItemBinding
import templateui.TemplateUiModel

/**
 * Adds an item to the list `listId`: the typed title brings suggestions from the autocomplete of the
 * list's type; tapping one adds it, and without suggestions Skip or Add adds the typed title.
 */
class CreateItemFragment : Fragment() {

    /**
     * The binding is set in onCreateView and cleared in onDestroyView, so each !! holds only while
     * the view exists.
     */
    var binding: FragmentCreateItemBinding? = null

    lateinit var listsRepository: ListsRepository

    internal val viewModel: CreateItemViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    /**
     * One adapter lives as long as the fragment, outlasting view recreations, and render sets it
     * on each new RecyclerView.
     */
    val suggestionAdapter = SuggestionAdapter(SuggestionHandler(::addSuggestion, ::fillSuggestion))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreateItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listId = requireArguments().getLong("listId")
        viewModel.itemId = listId
        viewModel.template = TemplateUiModel(false)
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::render)
        // Both a successful creation and a done render state lead to navigateBack.
        viewModel.state.observe(viewLifecycleOwner) { if (it.success) navigateBack() }
        binding!!.submitButton.setOnClickListener { addTyped() }
        // Skip and Add do the same thing: both create an item from the typed fields.
        binding!!.skipButton.setOnClickListener { addTyped() }
        viewLifecycleOwner.lifecycleScope.launch {
            // The title listener is attached only after the type is set, so no search runs before
            // the type is known.
            viewModel.type = ItemTypeMapper(resources).toUiModel(listsRepository.getList(listId)!!.type)
            binding!!.titleInput.doAfterTextChanged { viewModel.search(it.toString()) }
            // A title typed before the list's type was read is searched now.
            viewModel.search(binding!!.titleInput.text.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Suggestions, or the "no results" block, show once a title is typed; Done goes back. */
    private fun render(state: CreateItemViewState) {
        val binding = binding!!
        binding.contentGroup.visibility = if (state.contentVisible) View.VISIBLE else View.GONE
        binding.emptyPlaceholder.visibility = if (state.items.isEmpty()) View.VISIBLE else View.GONE
        binding.listContainer.visibility = if (state.items.isEmpty()) View.GONE else View.VISIBLE
        binding.submitButton.visibility = if (state.submitVisible) View.VISIBLE else View.GONE
        binding.submitButton.isEnabled = state.submitEnabled
        // The list is 1000dp tall when there are no suggestions and 200dp otherwise, converted to
        // pixels for the screen density.
        binding.listView.layoutParams = binding.listView.layoutParams.apply { height = binding.root.dpToPx(if (state.items.isEmpty()) 1000f else 200f) }
        // When done, the screen navigates away and the hint and suggestion updates are skipped.
        if (state.isDone) {
            navigateBack()
        } else {
            binding.hintBinding.hintContainer.visibility = if (state.hint.isNotEmpty()) View.VISIBLE else View.GONE
            binding.hintBinding.hintText.text = state.hint
            suggestionAdapter.items = state.items
            // refresh redraws every row. Assigning the adapter again attaches it to the
            // RecyclerView of a recreated view.
            suggestionAdapter.refresh()
            binding.recycler.adapter = suggestionAdapter
        }
    }

    private fun addTyped() {
        val binding = binding!!
        // Title and url are passed exactly as typed, even when empty; only the note turns into
        // null when blank.
        viewModel.createItem(binding.titleInput.text.toString(), binding.urlInput.text.toString(), binding.noteInput.text.toString().ifBlank { null })
    }

    private fun addSuggestion(suggestion: Suggestion) {
        // Takes the title and url from the suggestion but the note from the note field's current
        // text.
        viewModel.createItem(suggestion.title, suggestion.url, binding!!.noteInput.text.toString().ifBlank { null })
    }

    /** A long press puts the suggestion into the fields, to change it before adding. */
    private fun fillSuggestion(suggestion: Suggestion) {
        binding!!.urlInput.setText(suggestion.url)
        binding!!.titleInput.setText(suggestion.title)
    }

    fun navigateBack() {
        findNavController().popBackStack()
    }

    /** The suggestion rows: title and subtitle; a tap adds it, a long press fills the fields. */
    class SuggestionAdapter(private val handler: SuggestionHandler) : RecyclerView.Adapter<SuggestionAdapter.Holder>() {
        var items: List<Suggestion> = emptyList()

        class Holder(view: View) : RecyclerView.ViewHolder(view)

        fun refresh() = notifyDataSetChanged()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false))

        /**
         * Fresh listeners are set at each bind, so a recycled row acts on the item it now shows.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.suggestion_title).text = item.title
            holder.itemView.findViewById<TextView>(R.id.suggestion_subtitle).text = item.subtitle
            holder.itemView.setOnClickListener(ItemClickListener(handler, item))
            holder.itemView.setOnLongClickListener(ItemLongClickListener(handler, item))
        }
    }
}
