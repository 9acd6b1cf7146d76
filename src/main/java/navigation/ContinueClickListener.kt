package navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import pro.listy.R

/** The onboarding's primary button: on to the onboarding's welcome step. */
class ContinueClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigate(R.id.action_onboardingFragment_to_initialScreenFragment)
    }
}
