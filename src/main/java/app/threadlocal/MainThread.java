/*
 * Caches the main thread's id at class load, or -1, which matches no thread, if the lookup throws.
 */
package app.threadlocal;

import android.os.Looper;

public final class MainThread {
    public static final long MAIN_THREAD_ID;
    static {
        long id;
        try {
            id = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            id = -1L;
        }
        MAIN_THREAD_ID = id;
    }
}
