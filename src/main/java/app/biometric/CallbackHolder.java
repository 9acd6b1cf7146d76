/*
 * Adapts platform BiometricPrompt callbacks to a CallbackListener. Errors pass straight through,
 * and help messages are dropped. On success, whichever crypto primitive the CryptoObject holds is
 * unwrapped and combined with the authentication type, as far as the SDK level allows, into an
 * AuthenticationResult. A failed attempt sets the view model's authenticationFailed live data. The
 * failure path casts the listener to PromptViewModel.AuthListener and reads its weak view model
 * reference, so any listener given to create must be of that type.
 */
package app.biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;

import androidx.lifecycle.MutableLiveData;

import app.crypto.DependencyGraph;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class CallbackHolder {
    public BiometricPrompt.AuthenticationCallback callback;
    public final PromptViewModel.AuthListener listener;

    public CallbackHolder(final PromptViewModel.AuthListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods throw a NullPointerException through throw null, so a subclass must override
     * each one it expects to receive.
     */
    public static class CallbackListener {
        public void onError(int errorCode, CharSequence errString) {
            throw null;
        }

        public void onSuccess(final AuthenticationResult result) {
            throw null;
        }
    }

    public static final class CallbackFactory {

        public static BiometricPrompt.AuthenticationCallback create(final CallbackListener listener) {
            return new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    listener.onError(errorCode, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    // Stays null if the result or its CryptoObject is missing, or if the object
                    // holds none of the checked primitives.
                    DependencyGraph authResultCrypto = null;
                    if (result != null) {
                        final BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
                        if (cryptoObject != null) {
                            // Primitives are tried in the order Cipher, Signature, Mac, then
                            // IdentityCredential, and the first non-null one is wrapped.
                            final Cipher cipher = CryptoUtils.CryptoHelper.getCipher(cryptoObject);
                            if (cipher != null) {
                                authResultCrypto =
                                        new DependencyGraph(cipher);
                            } else {
                                final Signature signature =
                                        CryptoUtils.CryptoHelper.getSignature(cryptoObject);
                                if (signature != null) {
                                    authResultCrypto =
                                            new DependencyGraph(signature);
                                } else {
                                    final Mac mac = CryptoUtils.CryptoHelper.getMac(cryptoObject);
                                    if (mac != null) {
                                        authResultCrypto =
                                                new DependencyGraph(mac);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        // IdentityCredential is only looked at on API 30 (R) and
                                        // above, where that accessor exists.
                                        final IdentityCredential credential =
                                                CryptoUtils.IdentityHelper.getCredential(cryptoObject);
                                        if (credential != null) {
                                            authResultCrypto =
                                                    new DependencyGraph(credential);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    final int authenticationType;
                    // On R and above the type is read from the result, or is -1 when the result is
                    // null. On Q it is always -1, and below Q it is always 2.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        authenticationType =
                                result != null
                                        ? ResultHelper.getAuthenticationType(result)
                                        : -1;
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        authenticationType = -1;
                    } else {
                        authenticationType = 2 /** @see { android.hardware.biometrics.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC } */;
                    }

                    listener.onSuccess(new AuthenticationResult(authResultCrypto, authenticationType));
                }

                @Override
                public void onAuthenticationFailed() {
                    final Reference viewModelRef = ((PromptViewModel.AuthListener) listener).viewModelRef;
                    // Signals only while the view model still exists and awaits a result; after it
                    // is collected, failed attempts are ignored.
                    if (viewModelRef.get() != null && ((PromptViewModel) viewModelRef.get()).awaitingResult) {
                        final PromptViewModel viewModel = (PromptViewModel) viewModelRef.get();
                        // The live data is created lazily, so the first failed attempt may be what
                        // creates it.
                        if (viewModel.authenticationFailed == null) {
                            viewModel.authenticationFailed = new MutableLiveData<>();
                        }
                        PromptViewModel.updateValue(viewModel.authenticationFailed, Boolean.TRUE);
                    }
                }

            };
        }

    }

    public static final class ResultHelper {

        public static int getAuthenticationType(final BiometricPrompt.AuthenticationResult result) {
            // getAuthenticationType exists only from API 30, which is why the caller checks the
            // SDK level first.
            return result.getAuthenticationType();
        }
    }
}
