package app.ui2

import android.view.WindowManager
import androidx.annotation.ColorRes
import pro.listy.presentation.bralerio.BraleRioFragment

/**
 * Only pops when the back stack has entries, so an empty stack is left untouched.
 */
fun g6.o_2.popBackStackIfNotEmpty() {
    a2.k_2.g(this).b.run {
        if (!f.isEmpty()) {
            val destination = f()!!
            if (k(destination.x.e, true, false))
                b()
        }
    }
}

fun g6.o_2.navigateToAction(action: s6.d0_2) {
    // An IllegalArgumentException from navigation is logged and swallowed, leaving the fragment
    // where it is.
    try {
        a2.k_2.g(this).b(action.actionId, action.a(), null)
    } catch (ex: IllegalArgumentException) {
        n30.a_2.a.d(ex, "Exception in Fragment navigation")
    }
}

fun BraleRioFragment.setStatusBarColor(@ColorRes colorId: Int) {
    val window = y0().window
    // The status bar colour only takes effect with translucency cleared and system bar backgrounds
    // drawn.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = V().getColor(colorId, null)
}
