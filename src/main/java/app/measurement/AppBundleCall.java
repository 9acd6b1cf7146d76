/*
 * Callable that runs the uploader's readiness check, fetches the app bundle for the request's
 * package name, and returns it wrapped in an AppInstanceInfo.
 */
package app.measurement;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class AppBundleCall implements Callable {
    public final ClientInfo request;
    public final ProviderContext service;

    public AppBundleCall(ProviderContext context, ClientInfo clientInfo) {
        request = clientInfo;
        service = context;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ProviderContext context = service;
        context.uploader.checkReady();
        String packageName = this.request.packageName;
        Bundle bundle = context.uploader.getAppBundle(packageName);
        return new AppInstanceInfo(bundle);
    }
}
