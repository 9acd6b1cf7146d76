/*
 * Applies one incoming value per tag. Tag 0 refreshes the item task link list, tag 1 hides a
 * content view once a Drawable arrives, tag 2 fills a builder with "type" and "value" entries for
 * a sealed serializer, tag 3 renders a CreateItemViewState into CreateItemFragment, and any other
 * tag turns an ImportResult into an ImportFeedbackAction. Every tag returns Unit.
 */
package app.lambdas

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.dpToPx
import app.ui.compose.f1_2
import createitem.CreateItemViewState
import feedback.ImportFeedbackAction
import image.DrawableHolder
import importing.ImportResult
import nv.h2_2
import pro.listy.presentation.itemcreation.CreateItemFragment
import pro.listy.presentation.listcreation.firststep.CreateListFirstStepFragment
import pro.listy.presentation.listcreation.firststep.view.ItemTaskLinkAdapter
import pro.listy.presentation.settings.SettingsFragment

class ViewStateCallback(val target: Any, val tag: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                val items = p1 as List<*>
                val fragment = target as CreateListFirstStepFragment
                (fragment.binding!!.itemTaskLinkRecycler.adapter as ItemTaskLinkAdapter).apply {
                    this.linkText = fragment.binding!!.titleInput.text.toString()
                }.let { adapter -> adapter.submitList(items) { adapter.notifyItemRangeChanged(0, adapter.itemCount) } }
            }

            1 -> {
                // The value is only cast. A non-Drawable throws before the view is hidden.
                p1 as Drawable
                (target as DrawableHolder).contentView().visibility = View.GONE
            }

            2 -> {
                val builder = p1 as lv.a_2
                builder.a("type", h2_2.b)
                val serializer = target as jv.h_2
                // The name of the "value" entry is built from serializer.a.s(), wrapped in
                // "kotlinx.serialization.Sealed<...>", with an empty array and f1_2 bound to this
                // serializer.
                builder.a(
                    "value",
                    lv.i_2.c(
                        "kotlinx.serialization.Sealed<" + serializer.a.s() + ">",
                        lv.j_2.a_2.a,
                        arrayOf<lv.e_2>(),
                        f1_2(serializer, 1),
                    ),
                )
                // The builder's b field is copied from the serializer after both entries are
                // added.
                builder.b = serializer.b
            }

            3 -> {
                val state = p1 as CreateItemViewState
                val fragment = target as CreateItemFragment
                // Reading the lateinit binder fails early if it was never set
                fragment.binder
                val binding = fragment.binding!!
                binding.contentGroup.visibility = if (state.contentVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // emptyPlaceholder and listContainer use opposite conditions, so only one of them
                // is visible at a time.
                binding.emptyPlaceholder.visibility = if (state.items.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.listContainer.visibility = if (state.items.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.submitButton.apply {
                    visibility = if (state.submitVisible) View.VISIBLE else View.GONE
                    isEnabled = state.submitEnabled
                }
                binding.listView.apply {
                    layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                        // The height is 1000 dp for an empty list and 200 dp otherwise, converted
                        // to pixels through the root view.
                        height =
                            binding.root.dpToPx(if (state.items.isEmpty()) 1000f else 200f)
                    }
                }
                // When the state is done the fragment navigates back, and the hint and adapter
                // updates below are skipped.
                if (state.isDone) {
                    fragment.navigateBack()
                } else {
                    binding.hintBinding.apply {
                        (hintContainer as ConstraintLayout).visibility =
                            if (state.hint.isNotEmpty()) View.VISIBLE else View.GONE
                        (hintText as TextView).text = state.hint
                    }
                    // The adapter gets the new items, refresh is called, and it is set on the
                    // recycler again on every non-done state.
                    fragment.suggestionAdapter.apply {
                        items = state.items
                        refresh()
                        fragment.binding!!.recycler.adapter = this
                    }
                }
            }

            else -> {
                val result = p1 as ImportResult
                val fragment = target as SettingsFragment
                // Completed maps to ImportFeedbackAction(true) and Failure to
                // ImportFeedbackAction(false). Both are passed to uu.e_2.c with the feedback's
                // scope.
                if (result is ImportResult.Completed) {
                    val feedback = fragment.importFeedback
                    uu.e_2.c(feedback.scope, null, null, ImportFeedbackAction(true, feedback, null), 3)
                } else {
                    // Any ImportResult that is neither Completed nor Failure throws
                    // NoWhenBranchMatchedException.
                    if (result !is ImportResult.Failure) {
                        throw NoWhenBranchMatchedException()
                    }
                    val feedback = fragment.importFeedback
                    uu.e_2.c(feedback.scope, null, null, ImportFeedbackAction(false, feedback, null), 3)
                }
            }
        }
        return Unit
    }
}
