/*
 * Binder interface of the remote measurement service. Every method can throw RemoteException when
 * the cross-process call fails. It covers event logging, session and activity lifecycle calls,
 * user and conditional properties, default event parameters, configs, uploads and the app instance
 * id. Most methods take a ClientInfo identifying the calling app, but getConditionalProperties,
 * fetchBundle, sendLifecycleEvent and getConditionalEvents take plain string arguments instead.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void registerEventListener(ConditionalUserProperty property, ClientInfo clientInfo) throws RemoteException;

    void resetData(ClientInfo clientInfo) throws RemoteException;

    void logEvent(ClientInfo clientInfo, Bundle params, EventCallback callback) throws RemoteException;

    void startSession(ClientInfo clientInfo) throws RemoteException;

    void endSession(ClientInfo clientInfo) throws RemoteException;

    void onActivityPaused(ClientInfo clientInfo) throws RemoteException;

    AppInstanceInfo fetchAppMetadata(ClientInfo clientInfo) throws RemoteException;

    void fetchConfigs(ClientInfo clientInfo, ConfigRequest request, ConfigCallback callback) throws RemoteException;

    void upload(RawEventRequest request, ClientInfo clientInfo) throws RemoteException;

    void onActivityResumed(ClientInfo clientInfo) throws RemoteException;

    void onActivityStopped(ClientInfo clientInfo) throws RemoteException;

    void setUserAttribute(UserAttributeValue value, ClientInfo clientInfo) throws RemoteException;

    List getUserProperties(String origin, String prefix, boolean includeInternal, ClientInfo clientInfo) throws RemoteException;

    void setDefaultEventParameters(Bundle params, ClientInfo clientInfo) throws RemoteException;

    List getConditionalProperties(String appId, String origin, String prefix, boolean includeInternal) throws RemoteException;

    void registerOnMeasurementEventListener(ClientInfo clientInfo, EventListenerRegistration registration) throws RemoteException;

    List getConditionalUserProperties(String origin, String prefix, ClientInfo clientInfo) throws RemoteException;

    /**
     * AppInstanceIdFetcher and AppInstanceIdNotifier call this. They treat a null return as no id
     * and cache nothing.
     */
    String getAppInstanceId(ClientInfo clientInfo) throws RemoteException;

    byte[] fetchBundle(String appId, RawEventRequest request) throws RemoteException;

    void sendLifecycleEvent(long timestamp, String name, String origin, String appId) throws RemoteException;

    void disconnect(ClientInfo clientInfo) throws RemoteException;

    List getConditionalEvents(String appId, String origin, String prefix) throws RemoteException;
}
