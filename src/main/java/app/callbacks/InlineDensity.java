/*
 * Packs a density and a font scale into one long and renders such a long as text; UNSPECIFIED has
 * both halves set to NaN bits.
 */
package app.callbacks;

@kotlin.jvm.JvmInline
public final class InlineDensity {
   public static final int STABLE = 0;
   public static final long UNSPECIFIED = pack(Float.NaN, Float.NaN);

   // Density in the high 32 bits, font scale in the low 32 bits.
   public static long pack(float density, float fontScale) {
      long densityBits = Float.floatToRawIntBits(density);
      // Masking the low word keeps sign extension of the font-scale bits from overwriting the
      // density half.
      return Float.floatToRawIntBits(fontScale) & 0xffffffffL | densityBits << 32;
   }

   public static String toString(long density) {
      StringBuilder builder = new StringBuilder("InlineDensity(density=");
      // An arithmetic shift followed by the int cast recovers the high 32 bits exactly.
      builder.append(Float.intBitsToFloat((int)(density >> 32)));
      builder.append(", fontScale=");
      builder.append(Float.intBitsToFloat((int)(density & 0xffffffffL)));
      builder.append(')');
      return builder.toString();
   }
}
