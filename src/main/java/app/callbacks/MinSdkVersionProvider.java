/*
 * Supplies the app's minimum SDK version as a string through ri.f_2.a_2. It also carries three
 * static helpers that each append two values to a builder and return the builder's whole content.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class MinSdkVersionProvider implements ri.f_2.a_2 {
   /**
    * Returns everything in the builder, not only the two parts appended here.
    */
   public static String appendAndGet(long value, String suffix, StringBuilder builder) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static String appendAndGet(StringBuilder builder, String first, String second) {
      builder.append(first);
      builder.append(second);
      return builder.toString();
   }

   public static String appendAndGet(StringBuilder builder, boolean value, char suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   @Override
   public String a(Context context) {
      ApplicationInfo appInfo = context.getApplicationInfo();
      String version;
      if (appInfo != null) {
         version = String.valueOf(appInfo.minSdkVersion);
      } else {
         // When application info is missing, the result is an empty string rather than null.
         version = "";
      }

      return version;
   }
}
