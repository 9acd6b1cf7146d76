/*
 * Fragment helpers that pop or navigate through the Navigation controller and recolor the hosting
 * activity's status bar.
 */
package app.ui2

import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.logging.Log2
import pro.listy.presentation.bralerio.BraleRioFragment

fun Fragment.popBackStackIfNotEmpty() {
    findNavController().run {
        if (currentBackStackEntry != null) {
            val destination = currentDestination!!
            // Pops up to and including the current destination, without saving its state.
            popBackStack(destination.id, true, false)
        }
    }
}

fun Fragment.navigateToAction(action: NavDirections) {
    try {
        findNavController().navigate(action.actionId, action.arguments, null)
    } catch (ex: IllegalArgumentException) {
        // An action that cannot be reached from the current destination throws here, so it is
        // logged and the navigation is dropped.
        Log2.d(ex, "Exception in Fragment navigation")
    }
}

fun BraleRioFragment.setStatusBarColor(@ColorRes colorId: Int) {
    val window = requireActivity().window
    // The status bar color only shows when translucency is off and the window draws system bar
    // backgrounds.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = resources.getColor(colorId, null)
}
