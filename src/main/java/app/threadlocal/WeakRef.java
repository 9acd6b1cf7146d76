/*
 * WeakReference whose constructor accepts any Object and casts it unchecked to T.
 */
package app.threadlocal;

import java.lang.ref.WeakReference;

public final class WeakRef<T> extends WeakReference<T> {
    public WeakRef(Object obj) {
        super((T) obj);
    }
}
