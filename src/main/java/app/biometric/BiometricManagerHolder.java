/*
 * Looks up the platform BiometricManager from an application context and offers static
 * pass-throughs for querying it. The constructor needs a ContextHolder because the manager is
 * looked up from that holder's context. Context.getSystemService can return null, so manager may
 * be null when the service is absent.
 */
package app.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

public final class BiometricManagerHolder {
    public final BiometricManager manager;

    public final ContextHolder callbacks;

    public BiometricManagerHolder(final ContextHolder callbacks) {
        this.callbacks = callbacks;
        this.manager = ManagerProvider.getManager(callbacks.context);
    }

    public static final class ContextHolder {
        public final Context context;

        public ContextHolder(final Context appContext) {
            // Keeps the application context rather than the one passed in, so holding this does
            // not keep an activity alive.
            this.context = appContext.getApplicationContext();
        }
    }

    public static final class AuthenticatorHelper {

        public static int canAuthenticate(final BiometricManager manager, final int authenticators) {
            // Returns the platform status code for the given authenticator bit mask without
            // changing it.
            return manager.canAuthenticate(authenticators);
        }
    }

    public static final class ManagerProvider {

        public static BiometricManager getManager(final Context context) {
            return context.getSystemService(BiometricManager.class);
        }
    }
}
