/*
 * Wraps a target object and a kind code into one single-argument function, so one class can serve
 * as several unrelated callbacks. Each call casts the target and the argument to the types that
 * kind expects and runs that branch. Kinds 0 to 4 recolour a cached text layout, flag a list
 * detail screen as new, bind an item to a row, place a layout at the origin and format a schema
 * element. Every other kind handles a third-party import result. A target or argument of the wrong
 * type throws at its cast.
 */
package app.callbacks

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import app.compose.ActionLambda0
import app.dialog.DialogActionListener
import app.itemrows.ItemRowSource
import app.listdetail.ItemModel
import app.rows.BoundRow
import app.schema.SchemaDescriptor
import pro.listy.R
import pro.listy.presentation.importers.ThirdPartyImportFragment
import pro.listy.presentation.importers.ThirdPartyImportViewModel.ImportResult
import pro.listy.presentation.listdetail.ListDetailFragment

/**
 * Both properties are fixed at construction, so an instance runs the same branch on every call.
 */
class FragmentEventHandler(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val p: Any = target
        when (kind) {
            0 -> {
                // Kind 0 appends a recoloured copy of the cached layout to the caller's list and
                // returns true only when a cached result existed.
                val results = arg as MutableList<TextLayoutResult>
                val layoutImpl = p as TextAnnotatedStringNode
                val previous = layoutImpl.layoutCache.textLayoutResult
                // If overrideColor is null, returns null or returns Color.Unspecified, the style's
                // own colour is kept; an override of Color.Red replaces only the colour, and every
                // other style setting stays.
                val textLayoutResult =
                    if (previous != null) {
                        val input = previous.layoutInput
                        // The cached paragraph and size are reused. Only the style colour changes,
                        // to the override colour when one is specified.
                        TextLayoutResult(
                            TextLayoutInput(
                                input.text,
                                layoutImpl.style.copy(
                                    color = layoutImpl.overrideColor?.invoke()?.takeIf { it != Color.Unspecified }
                                        ?: layoutImpl.style.color,
                                ),
                                input.placeholders,
                                input.maxLines,
                                input.softWrap,
                                input.overflow,
                                input.density,
                                input.layoutDirection,
                                input.fontFamilyResolver,
                                input.constraints,
                            ),
                            previous.multiParagraph,
                            previous.size,
                        ).also { results.add(it) }
                    } else {
                        // With no cached layout nothing is added and false is returned, so callers
                        // can tell the list was left unchanged.
                        null
                    }
                return textLayoutResult != null
            }

            // Sets the flag that FragmentUpdateHandler kind 1 reads and clears, so the next list
            // update it handles is treated as one for a new list.
            1 -> {
                (p as ListDetailFragment).isNewList = true
                return Unit
            }

            2 -> {
                // Kind 2 pairs the binder returned by rowBinder() with the item, calling rowBinder
                // once per invocation.
                val itemModel = arg as ItemModel
                return BoundRow(
                    (p as ItemRowSource).rowBinder(),
                    itemModel,
                )
            }

            3 -> {
                // Kind 3 places the target at offset (0, 0); place can only be called inside a
                // PlacementScope, which is why the argument is used as the receiver.
                with(arg as Placeable.PlacementScope) {
                    (p as Placeable).place(0, 0)
                }
                return Unit
            }

            4 -> {
                val intValue = arg as Int
                val descriptor = p as SchemaDescriptor
                // Joins the name of element intValue, a colon and a space, and the name() of that
                // element's descriptor; an element named count whose descriptor name() is
                // kotlin.Int gives "count: kotlin.Int".
                return "${descriptor.elementName(intValue)}: ${descriptor.elementDescriptor(intValue).name()}"
            }

            else -> {
                // Every kind other than 0 to 4 lands here, so the argument must be an ImportResult
                // and the target a ThirdPartyImportFragment.
                val importResult: ImportResult = arg as ImportResult
                val fragment = p as ThirdPartyImportFragment
                // The when covers each ImportResult case; each failure case shows its own long
                // toast, and only Success changes other state.
                when (importResult) {
                    is ImportResult.Success -> {
                        // Success first posts a "refresh_request" result with refreshLists set to
                        // true through the parent fragment manager, then reports the counts in a
                        // dialog.
                        fragment.parentFragmentManager.setFragmentResult(
                            "refresh_request",
                            Bundle().apply {
                                putBoolean("refreshLists", true)
                            },
                        )
                        // The dialog cannot be cancelled by back or outside taps, so the OK
                        // button, wired through DialogActionListener, is the only way to close it.
                        AlertDialog.Builder(fragment.requireContext())
                            .setTitle(fragment.getString(R.string.importer_completion_title))
                            .setMessage(
                                (
                                    if (importResult.listNames.size == 1) {
                                        // Exactly one list uses the singular message with that
                                        // list's name. Any other count, zero included, uses the
                                        // plural message with the count, so 3 lists and 40 items
                                        // give the plural text with 3 and 40.
                                        val list = importResult.listNames
                                        val listString = list.first()
                                        fragment.getString(
                                            R.string.importer_completion_list,
                                            listString,
                                            importResult.items,
                                        )
                                    } else {
                                        fragment.getString(
                                            R.string.importer_completion_lists,
                                            importResult.listNames.size,
                                            importResult.items,
                                        )
                                    }
                                    ) + "\n\n" + fragment.getString(R.string.importer_success_description_note),
                            ).setCancelable(false)
                            .setPositiveButton(
                                R.string.action_ok,
                                DialogActionListener(
                                    ActionLambda0(fragment, 4),
                                ),
                            ).show()
                    }

                    ImportResult.Empty -> {
                        Toast
                            .makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.importer_error_no_csv),
                                Toast.LENGTH_LONG,
                            ).show()
                    }

                    ImportResult.InvalidArchive -> {
                        Toast
                            .makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.importer_error_invalid_zip),
                                Toast.LENGTH_LONG,
                            ).show()
                    }

                    ImportResult.ArchiveTooLarge -> {
                        Toast
                            .makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.importer_error_too_large),
                                Toast.LENGTH_LONG,
                            ).show()
                    }

                    ImportResult.Failure -> {
                        Toast
                            .makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.import_error),
                                Toast.LENGTH_LONG,
                            ).show()
                    }
                }
                // Every import case returns Unit, because the toasts and the dialog are side
                // effects.
                return Unit
            }
        }
    }

}
