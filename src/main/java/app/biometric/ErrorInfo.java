/*
 * Value that pairs an error code with a message and compares the message by its text rather than
 * by its CharSequence object.
 */
package app.biometric;

import java.util.Arrays;

public final class ErrorInfo {
    public final int errorCode;
    public final CharSequence errorMessage;

    public ErrorInfo(int errorCode, CharSequence errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ErrorInfo) {
            ErrorInfo otherInfo = (ErrorInfo) other;
            if (this.errorCode == otherInfo.errorCode) {
                // Converting to String lets a String and a StringBuilder holding the same
                // characters compare equal. Two null messages are also equal.
                String thisMsg = this.errorMessage != null ? this.errorMessage.toString() : null;
                String otherMsg = otherInfo.errorMessage != null ? otherInfo.errorMessage.toString() : null;
                return (thisMsg == null && otherMsg == null) || (thisMsg != null && thisMsg.equals(otherMsg));
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same code and message text that equals compares, so equal infos always get
        // equal hashes.
        int code = Integer.valueOf(errorCode);
        String msg = errorMessage != null ? errorMessage.toString() : null;
        return Arrays.hashCode(new Object[]{code, msg});
    }
}
