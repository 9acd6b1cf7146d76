package pro.listy.presentationcommon.security

import androidx.annotation.StringRes
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Asks the user to authenticate (biometrics or the screen lock) before something private shows. */
class SecurityManager {
    /** onSuccess runs only after a successful authentication; errors and cancels leave things as they are. */
    fun authenticate(fragment: Fragment, @StringRes titleRes: Int, onSuccess: () -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
        }
        BiometricPrompt(fragment, ContextCompat.getMainExecutor(fragment.requireContext()), callback).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(fragment.getString(titleRes))
                .setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                .build()
        )
    }
}
