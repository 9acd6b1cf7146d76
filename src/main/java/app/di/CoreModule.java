package app.di;

import app.check.Checks;
import app.dispatch.Dispatcher;
import app.dispatch.DispatcherHolder;
import app.inject.ProviderFactory;
import app.scheduling.SharedScheduler;
import app.scheduling.WorkerScheduler;

public final class CoreModule implements ProviderFactory {

    /**
     * Every call returns the same WorkerScheduler.INSTANCE, typed as a Dispatcher.
     */
    public static Dispatcher provideScheduler() {
        // Reading the holder's field makes sure the holder class is initialized first.
        SharedScheduler shared = DispatcherHolder.shared;
        WorkerScheduler scheduler = WorkerScheduler.INSTANCE;
        Checks.checkNotNull(scheduler);
        return scheduler;
    }
}
