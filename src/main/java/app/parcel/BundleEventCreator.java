/*
 * Unparcels a RemoveSoftDeletedContinuation. Within the bounds from the header, each field
 * header's low 16 bits select it: id 1 is read as the Bundle and anything else is skipped. The end
 * is checked, and a missing field yields null.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelUtils;

public final class BundleEventCreator implements Parcelable.Creator {
  @Override
  public Object[] newArray(final int size) {
    return new RemoveSoftDeletedContinuation[size];
  }

  @Override
  public Object createFromParcel(final Parcel parcel) {
    int d = ParcelUtils.readHeader(parcel);
    Bundle bundle = null;
    while (parcel.dataPosition() < d) {
      final int n = parcel.readInt();
      if ((char) n != 1) {
        ParcelUtils.skipField(parcel, n);
      } else {
        bundle = ParcelUtils.readBundle(parcel, n);
      }
    }
    ParcelUtils.ensureAtEnd(parcel, d);
    return new RemoveSoftDeletedContinuation(bundle);
  }
}
