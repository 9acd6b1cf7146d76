/*
 * Parcelable holder of one long, built on l3_2. It writes super.b() to the parcel, and
 * createFromParcel passes the long read back to the constructor.
 */
package app.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class y1_2 extends l3_2 implements Parcelable {
   public static final Parcelable.Creator<y1_2> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         return new y1_2(parcel.readLong());
      }

      @Override
      public final Object[] newArray(int size) {
         // Returns an array of nulls of the requested size.
         return new y1_2[size];
      }
   };

   public y1_2(long value) {
      v1.f_2 current = v1.k_2.i();
      // The first record is tagged with g() of the v1.f_2 returned by v1.k_2.i().
      l3_2.a_2 record = new l3_2.a_2(current.g(), value);
      // Unless the current v1.f_2 is a v1.a_2, a second record made with 1 is linked in.
      if (!(current instanceof v1.a_2)) {
         record.b = new l3_2.a_2(1, value);
      }
      x = record;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Only that single long is written, so a restored instance has just this value and new
      // records.
      parcel.writeLong(super.b());
   }
}
