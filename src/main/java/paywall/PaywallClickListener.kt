package paywall

import android.view.View
import androidx.fragment.app.Fragment
import navigation.ContinueClickListener
import pro.listy.CustomApplication
import pro.listy.subscription.PaywallSource

/** The onboarding's primary button when the paywall follows the onboarding: the paywall, then on. */
class PaywallClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val application = fragment.requireActivity().application as CustomApplication
        application.subscriptionLauncher.launch(fragment.requireContext(), PaywallSource.ONBOARDING)
        ContinueClickListener(kind, fragment).onClick(view)
    }
}
