/*
 * Inflates the onboarding layout and holds its two action buttons, found by id; the buttons share
 * a type, so only their ids tell them apart.
 */
package pro.listy.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import pro.listy.R

/**
 * The views of fragment_onboarding.xml.
 */
class FragmentOnboardingBinding(
    val root: View,
    val primaryActionButton: MaterialButton,
    val secondaryActionButton: MaterialButton,
) {
    companion object {
        /**
         * root is the parent instead of the layout when attachToParent is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingBinding {
            val root = inflater.inflate(R.layout.fragment_onboarding, parent, attachToParent)
            return FragmentOnboardingBinding(
                root,
                root.findViewById(R.id.primary_action_button),
                root.findViewById(R.id.secondary_action_button),
            )
        }
    }
}
