/*
 * Parcelable holder of one int, built on k3_2. It writes the result of h() to the parcel, and
 * createFromParcel passes the int read back to the constructor.
 */
package app.state;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class x1_2 extends k3_2 implements Parcelable {
   public static final Parcelable.Creator<x1_2> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         return new x1_2(parcel.readInt());
      }

      @Override
      public final Object[] newArray(int size) {
         // Returns an array of nulls of the requested size.
         return new x1_2[size];
      }
   };

   public x1_2(int value) {
      v1.f_2 current = v1.k_2.i();
      // The first record is tagged with g() of the v1.f_2 returned by v1.k_2.i().
      k3_2.a_2 record = new k3_2.a_2(value, current.g());
      // Unless the current v1.f_2 is a v1.a_2, a second record made with 1 is linked in.
      if (!(current instanceof v1.a_2)) {
         record.b = new k3_2.a_2(value, 1);
      }
      x = record;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Only that single int is written, so a restored instance has just this value and new
      // records.
      parcel.writeInt(this.h());
   }
}
