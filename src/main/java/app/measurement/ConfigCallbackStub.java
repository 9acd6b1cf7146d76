/*
 * Receiving side of ConfigCallback. r0 handles only transaction code 2: it reads an EventData
 * using its CREATOR, calls p0_2.d on the parcel, and forwards the data to the subclass's
 * sendEventData. Any other code returns false.
 */
package app.measurement;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class ConfigCallbackStub extends com.google.android.gms.internal.measurement.o0_2 implements ConfigCallback {
    public ConfigCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override // com.google.android.gms.internal.measurement.o0_2
    public final boolean r0(int code, Parcel parcel, Parcel reply) throws RemoteException {
        if (code == 2) {
            EventData data = (EventData) com.google.android.gms.internal.measurement.p0_2.a(parcel, EventData.CREATOR);
            com.google.android.gms.internal.measurement.p0_2.d(parcel);
            sendEventData(data);
            return true;
        }
        return false;
    }
}
