/*
 * Binder proxy side of ConfigCallback: sendEventData obtains a Parcel from s0, writes the
 * EventData into it through p0_2.b, and passes the parcel to u0.
 */
package app.measurement;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ConfigCallbackProxy extends com.google.android.gms.internal.measurement.n0_2 implements ConfigCallback {
    public ConfigCallbackProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override // app.measurement.ConfigCallback
    public final void sendEventData(EventData data) throws RemoteException {
        Parcel parcel = s0();
        com.google.android.gms.internal.measurement.p0_2.b(parcel, data);
        u0(parcel);
    }
}
