package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class CoreModule {

    /**
     * Every call returns the same Dispatchers.IO, typed as a CoroutineDispatcher.
     */
    public static CoroutineDispatcher provideScheduler() {
        return Dispatchers.getIO();
    }
}
