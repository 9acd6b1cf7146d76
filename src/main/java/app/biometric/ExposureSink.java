package app.biometric;

import androidx.biometric.BiometricPrompt;

/**
 * The default client callback used when none has been set. All behaviour comes from BiometricPrompt.AuthenticationCallback.
 */
public final class ExposureSink extends BiometricPrompt.AuthenticationCallback {
}
