/*
 * Shows the onboarding screen and wires its two buttons. The view binding is created in
 * onCreateView and then read with !! in onViewCreated, so that call order is required. When the
 * view is created, an experiment variant and the subscription state decide which listener the
 * primary button gets, while the secondary button's listener is set the same way every time. Each
 * resume writes a boolean flag under the "onboarding" key.
 */
package pro.listy.presentation.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actions.SecondaryClickListener
import app.analytics.AnalyticsManager as AnalyticsHelper
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import com.amplitude.experiment.ExperimentClient
import javax.inject.Inject
import navigation.ContinueClickListener
import paywall.PaywallClickListener
import app.preferences.PreferencesHelper
import pro.listy.databinding.FragmentOnboardingBinding
import pro.listy.tracking.Variant
import subscription.SubscriptionManager

@AndroidEntryPoint
class OnboardingFragment : Fragment() {

    /**
     * Stays null until onCreateView runs; every later access uses !!, so touching it before
     * inflation throws.
     */
    var binding : FragmentOnboardingBinding? = null

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    @Inject
    lateinit var experimentClient: ExperimentClient
    @Inject
    lateinit var subscriptionManager: SubscriptionManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the returned root to the fragment framework.
        binding = FragmentOnboardingBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the flag is rewritten each time the screen
        // returns.
        preferencesHelper.writeBoolean("onboarding", true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The paywall follows onboarding only when the experiment is on and the user has no subscription
        val isPaywallAfterOnboardingEnabled =
            experimentClient.variant(Variant.PAYWALL_AFTER_ONBOARDING.value).value == "on" &&
            !subscriptionManager.isSubscribed
        if (isPaywallAfterOnboardingEnabled) {
            binding!!.primaryActionButton.setOnClickListener(
                PaywallClickListener(
                    4,
                    this
                )
            )
        } else {
            binding!!.primaryActionButton.setOnClickListener(
                ContinueClickListener(
                    1,
                    this
                )
            )
        }
        binding!!.secondaryActionButton.setOnClickListener(
            SecondaryClickListener(
                1,
                this
            )
        )
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
