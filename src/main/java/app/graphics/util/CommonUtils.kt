/*
 * Groups stateless helpers in a companion object next to a small ValueProvider whose kind number
 * picks one of three computations. The helpers build a LinearGradient from packed coordinates,
 * close a resource without masking an earlier exception, and locate SqlStatement columns, where
 * findColumnIndex and columnIndexOrThrow build on indexOfColumn. Others match strings ignoring
 * case, convert durations through TimeUnit, multiply by milliseconds with saturation, and do small
 * numeric and string checks. None keeps state, so call order does not matter.
 */
package app.graphics.util

import android.graphics.LinearGradient
import android.graphics.Shader
import app.color.ColorUtils
import app.measurement.FlagRegistry
import app.measurement.ValueProvider
import app.shader.ArgumentChecks
import app.shader.ColorStop
import app.shader.TileModeMapper
import app.sql.SqlStatement
import app.sql.column.ColumnAwareStatement
import com.google.android.gms.internal.measurement.gc_2
import com.google.android.gms.internal.measurement.me_2
import com.google.android.gms.internal.measurement.ne_2
import com.google.android.gms.internal.measurement.rd_2
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

class CommonUtils(@JvmField val kind: Int) : ValueProvider {

    override fun compute(): Any {
        // Kinds 7 and 8 have their own branches, with 8 narrowing its result to Int; every other
        // kind, 9 included, takes the last branch.
        return when (kind) {
            7 -> {
                val flags: List<*> = FlagRegistry.flags
                gc_2.x.get().E()
            }
            8 -> {
                val flags: List<*> = FlagRegistry.flags
                rd_2.x.get().e().toInt()
            }
            else -> {
                val flags: List<*> = FlagRegistry.flags
                (me_2.x.w.w as ne_2).a()
            }
        }
    }

    companion object
    {
        @JvmField
        val LIST_SIZE_KIND: CommonUtils = CommonUtils(7)
        @JvmField
        val INT_VALUE_KIND: CommonUtils = CommonUtils(8)
        @JvmField
        val DEFAULT_KIND: CommonUtils = CommonUtils(9)

        // Start and end are two packed float coordinates: x in the high 32 bits, y in the low 32 bits.
        @JvmStatic
        public fun createLinearGradient(start: Long, end: Long, colorStops: List<ColorStop>, positions: List<Float>?, tileMode: Int): LinearGradient {
            ArgumentChecks.checkColorStops(colorStops, positions)
            // Unpacking reverses the layout: the high word is shifted down and the low word
            // masked, then each 32-bit pattern is read back as a Float.
            val startX: Float = Float.fromBits((start shr 32).toInt())
            val startY: Float = Float.fromBits((start and 0xffffffffL).toInt())
            val endX: Float = Float.fromBits((end shr 32).toInt())
            val endY: Float = Float.fromBits((end and 0xffffffffL).toInt())
            val count: Int = colorStops.size
            val colors: IntArray = IntArray(count)
            for (i in 0 until count) {
                colors[i] = ColorUtils.toArgb(colorStops[i].color)
            }
            // A null positions list stays null, which LinearGradient takes as evenly spaced
            // colors.
            val stops: FloatArray? = positions?.toFloatArray()
            val mode: Shader.TileMode = TileModeMapper.toTileMode(tileMode)
            return LinearGradient(startX, startY, endX, endY, colors, stops, mode)
        }

        @JvmStatic
        public fun closeSuppressed(closeable: AutoCloseable?, exception: kotlin.Throwable?): Unit {
            if (closeable != null) {
                // Without a pending exception a failure from close propagates; with one, that
                // failure is attached as suppressed so the original stays the one thrown.
                if (exception == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (suppressed: kotlin.Throwable) {
                        exception.addSuppressed(suppressed)
                    }
                }
            }
        }

        // Also looks the column up under its backtick-quoted name.
        @JvmStatic
        public fun SqlStatement.findColumnIndex(name: String): Int {
            val index: Int = this.indexOfColumn(name)
            if (index >= 0) {
                return index
            }
            val quotedIndex: Int = this.indexOfColumn("`" + name + "`")
            if (quotedIndex >= 0) {
                return quotedIndex
            }
            return -1
        }

        @JvmStatic
        public fun SqlStatement.indexOfColumn(name: String): Int {
            // A ColumnAwareStatement answers directly; otherwise columns are scanned in order with
            // a case-sensitive comparison, the first match wins, and -1 means none.
            if (this is ColumnAwareStatement) {
                return this.getColumnIndex(name)
            }
            val count: Int = this.getColumnCount()
            for (i in 0 until count) {
                if (name == this.getColumnName(i)) {
                    return i
                }
            }
            return -1
        }

        @JvmStatic
        public fun String.containsInAny(vararg patterns: CharSequence): Boolean {
            for (pattern in patterns) {
                // True as soon as any pattern contains this string ignoring case; an empty
                // receiver matches any pattern, and no patterns gives false.
                if (pattern.containsIgnoreCase(this)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        public fun CharSequence.containsIgnoreCase(searchString: String?): Boolean {
            // A null or empty search string counts as contained.
            return searchString == null || searchString.length == 0 || this.contains(searchString, true)
        }

        @JvmStatic
        public fun convertDurationDouble(sourceDuration: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            // Counts target units in one source unit; e.g. seconds to milliseconds gives 1000, so
            // 2.5 s becomes 2500.0.
            val targetUnitInSourceUnits: Long = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
            if (targetUnitInSourceUnits > 0L) {
                return sourceDuration * targetUnitInSourceUnits
            }
            // A larger target truncates that count to 0, so the value is divided by source units
            // per target unit instead: 2500.0 ms over 1000 gives 2.5 s.
            return sourceDuration / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
        }

        @JvmStatic
        public fun convertDuration(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // TimeUnit.convert truncates toward zero and clamps at Long.MIN_VALUE and
            // Long.MAX_VALUE; e.g. 1500 ms becomes 1 s.
            return targetUnit.toTimeUnit().convert(sourceDuration, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        public fun convertDurationLong(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(sourceDuration, sourceUnit.toTimeUnit())
        }

        // Multiplies by the unit's length in milliseconds, saturating at 4611686018427387903.
        @JvmStatic
        public fun multiplyMillisSaturated(rawValue: Long, unit: DurationUnit): Long {
            val millisMultiplier: Long
            // Ordinals 2 to 6 are MILLISECONDS through DAYS in DurationUnit; nanoseconds and
            // microseconds throw.
            when (unit.ordinal) {
                2 -> millisMultiplier = 1L
                3 -> millisMultiplier = 1000L
                4 -> millisMultiplier = 60000L
                5 -> millisMultiplier = 3600000L
                6 -> millisMultiplier = 86400000L
                else -> throw IllegalStateException("Wrong unit for millisMultiplier: $unit")
            }

            // Zero, one and a multiplier of one skip the multiplication, though a value above the
            // cap still ends at the cap.
            if (rawValue == 0L) {
                return 0L
            }
            if (rawValue == 1L) {
                if (millisMultiplier <= 4611686018427387903L) {
                    return millisMultiplier
                }
            } else if (millisMultiplier == 1L) {
                if (rawValue <= 4611686018427387903L) {
                    return rawValue
                }
            } else {
                // The two factors' significant bits bound the product's size: e.g. 5 seconds is 3
                // + 10 = 13 bits, under 63, so 5000 is exact and below 2^62.
                val rawValueBitsNoZeros: Int = 128 - java.lang.Long.numberOfLeadingZeros(rawValue) - java.lang.Long.numberOfLeadingZeros(millisMultiplier)
                if (rawValueBitsNoZeros < 63) {
                    return rawValue * millisMultiplier
                }
                // At exactly 63 bits the product fits in a Long but may pass the cap, so it is
                // compared; above 63 it could overflow and the cap is returned.
                if (rawValueBitsNoZeros <= 63) {
                    val product: Long = rawValue * millisMultiplier
                    if (product <= 4611686018427387903L) {
                        return product
                    }
                }
            }
            return 4611686018427387903L
        }

        @JvmStatic
        public fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Math.hypot works in double and avoids intermediate overflow before narrowing back to
            // Float.
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        @JvmStatic
        public fun SqlStatement.columnIndexOrThrow(name: String): Int {
            val index: Int = this.findColumnIndex(name)
            if (index >= 0) {
                return index
            }
            // With neither name form present, the message lists one getString value per column
            // index, joined with commas.
            val count: Int = this.getColumnCount()
            val columnNames: ArrayList<String?> = ArrayList(count)
            for (i in 0 until count) {
                columnNames.add(this.getString(i))
            }
            val joined: String = columnNames.joinToString()
            throw IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + joined + "]")
        }

        @JvmStatic
        public fun isNotNullOrEmpty(str: String?): Boolean {
            return !(str == null || str.length == 0)
        }

        @JvmStatic
        public fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Fraction 0 gives start and 1 gives stop; e.g. lerp(10, 20, 0.25) is 12.5, and
            // fractions outside 0..1 extrapolate.
            return start * (1.0F - fraction) + stop * fraction
        }

        @JvmStatic
        public fun orDefault(str: String?, default: String?): String? {
            // Empty counts as missing, like null: orDefault("", "x") returns "x".
            return if (str == null || str.length == 0) default else str
        }

        // UTF-8 continuation bytes are 0x80..0xBF, i.e. -128..-65 as signed bytes.
        @JvmStatic
        public fun isNotContinuationByte(byte: Byte): Boolean {
            // An ASCII byte or a lead byte such as 0xC3 (-61) gives true, while 0xA9 (-87) gives
            // false.
            return byte > -65
        }
    }
}
