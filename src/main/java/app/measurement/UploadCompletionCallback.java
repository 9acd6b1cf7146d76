/*
 * Response callback bound to one upload. It keeps the package name and the list of pending
 * callbacks, and on completion passes them with the result to the uploader's finishUpload, always
 * with true as the first argument.
 */
package app.measurement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class UploadCompletionCallback implements ResponseCallback {
    public final ArrayList pendingCallbacks;
    public final String packageName;
    public final ResultUploader uploader;

    public UploadCompletionCallback(ResultUploader uploader, String packageName, ArrayList pendingCallbacks) {
        this.packageName = packageName;
        this.pendingCallbacks = pendingCallbacks;
        // A null uploader is rejected at construction, so onComplete never meets one.
        Objects.requireNonNull(uploader);
        this.uploader = uploader;
    }

    @Override
    public final void onComplete(int status, IOException error, byte[] response) {
        // The stored list reference is passed as is, so the uploader sees the same list given to
        // the constructor.
        ArrayList pending = pendingCallbacks;
        // Status, error and body are forwarded with this upload's package name.
        uploader.finishUpload(true, status, error, response, packageName, pending);
    }
}
