/*
 * Immutable value handed on after a successful prompt: the unlocked crypto wrapper, which is null
 * when the prompt carried none, and an authentication type code that is -1 when unknown.
 */
package app.biometric;

public final class AuthenticationResult {
    public final app.crypto.DependencyGraph crypto;
    public final int authenticationType;

    public AuthenticationResult(final app.crypto.DependencyGraph crypto,
                                  final int authenticationType) {
        this.crypto = crypto;
        this.authenticationType = authenticationType;
    }
}
