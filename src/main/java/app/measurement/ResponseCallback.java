/*
 * Callback receiving a request's status code, any IOException, and the body bytes.
 */
package app.measurement;

import java.io.IOException;

public interface ResponseCallback {
    void onComplete(int status, IOException error, byte[] body);
}
