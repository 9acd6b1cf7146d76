/*
 * Handles one incoming value per tag. Tag 0 gives a list to the item type adapter of
 * CreateListFirstStepFragment, tag 1 handles a Boolean outcome in SettingsFragment, and other tags
 * call z0.e_2.C1 with fields of the target and a value read from the result. Tags 0 and 1 return
 * Unit and the last tag returns true.
 */
package app.lambdas

import android.os.Bundle
import logging.AppLogger
import pro.listy.R
import pro.listy.presentation.listcreation.firststep.CreateListFirstStepFragment
import pro.listy.presentation.listcreation.firststep.view.ItemTypesAdapter
import pro.listy.presentation.settings.SettingsFragment

class ListSettingsCallback(val target: Any, val tag: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                val items = p1 as List<*>
                val fragment = target as CreateListFirstStepFragment
                val binding = fragment.binding!!
                (binding.itemTypesRecycler.adapter as ItemTypesAdapter).apply {
                    // searchText is set from the title input before submitList, so the adapter
                    // holds the current text when the new list arrives.
                    this.searchText = fragment.binding!!.titleInput.text.toString()
                }.submitList(items)
            }

            1 -> {
                val isSuccess = p1 as Boolean
                val fragment = target as SettingsFragment
                if (isSuccess) {
                    // On success, U().e0 receives the key "refresh_request" and a Bundle holding
                    // refreshLists = true. The fragment then shows the signed-out success string
                    // and navigates back.
                    fragment.U().e0(
                        "refresh_request",
                        Bundle().apply {
                            putBoolean("refreshLists", true)
                        },
                    )
                    fragment.showMessage(fragment.getString(R.string.auth_signed_out_success_label))
                    fragment.navigateBack()
                } else {
                    // On failure the same message is logged and shown, and the fragment stays
                    // where it is.
                    val message = fragment.getString(R.string.auth_signed_out_error_label)
                    AppLogger.error(message)
                    fragment.showMessage(message)
                }
            }

            else -> {
                val layoutResult = p1 as h3.c_2
                val host = target as z0.e_2
                z0.e_2.C1(host.A, layoutResult.x, host.B)
                return true
            }
        }
        return Unit
    }
}
