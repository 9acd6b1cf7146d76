package app.credentials

/**
 * Credential creation exception whose type is [TYPE] followed by a suffix taken from the DOM error.
 */
public class CreatePublicKeyCredentialDomException(
    domError: l5.e_2,
    errorMessage: String?
) : k5.f_2(
    TYPE + "/" + domError.a,
    errorMessage,
) {
    /**
     * This runs after the superclass constructor has already received the same type string.
     */
    init {
        require((TYPE + "/" + domError.a).length > 0) { "type must not be empty" }
    }

    internal companion object {
        const val TYPE = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION"
    }
}
