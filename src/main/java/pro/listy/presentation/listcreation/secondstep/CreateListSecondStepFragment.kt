/*
 * Reads the item type passed from step 1, shows its icon and name, and on save hands the trimmed
 * name and the type to the view model. When the view model's selection emits, the back stack is
 * popped down through step 1, which closes both steps.
 */
package pro.listy.presentation.listcreation.secondstep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import pro.listy.R
import pro.listy.databinding.FragmentCreateListSecondStepBinding
import pro.listy.presentationcommon.model.ItemTypeUiModel

/**
 * Create a list, step 2: name the list of the kind picked in step 1 and save it; then both steps
 * close, back to the screen that opened step 1.
 */
class CreateListSecondStepFragment : Fragment() {

    var binding: FragmentCreateListSecondStepBinding? = null

    /**
     * Stored in this fragment but built with the activity's default factory.
     */
    private val viewModel: CreateListSecondStepViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreateListSecondStepBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The "itemType" argument is required; the !! throws if it is absent.
        val itemType = BundleCompat.getParcelable(requireArguments(), "itemType", ItemTypeUiModel::class.java)!!
        binding!!.type.icon.setImageResource(itemType.iconRes)
        binding!!.type.name.text = itemType.name
        binding!!.saveButton.setOnClickListener {
            // The name is trimmed, so "  Films " is saved as "Films"; an empty field still reaches
            // createList as "".
            viewModel.createList(binding!!.nameInput.text.toString().trim(), itemType)
        }
        viewModel.selection.observe(viewLifecycleOwner) {
            // With inclusive set to true, create_list_first_step and everything above it,
            // including this step, are removed. Any emitted value triggers this; the value itself
            // is not read.
            findNavController().popBackStack(R.id.create_list_first_step, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
