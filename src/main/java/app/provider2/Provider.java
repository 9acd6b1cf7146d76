/*
 * Contract that exposes a Store and a name string.
 */
package app.provider2;

import app.store.Store;

public interface Provider {

    Store getStore();

    String getName();
}
