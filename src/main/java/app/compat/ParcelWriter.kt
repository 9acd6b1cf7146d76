/*
 * Gathers unrelated static helpers alongside a small value provider. The largest group writes
 * optional fields to a Parcel in a tagged layout. Each non-null value gets a header with its field
 * id and a length slot, and finishHeader back-patches that slot once the payload is written; a
 * null value writes nothing. Other helpers convert between android.graphics.Matrix and 4x4 float
 * arrays, parse unsigned decimals, map primitives to wrapper classes, build NavigationOptions and
 * AttributeSet values, and check scroll constraints. An instance's type picks which source
 * getValue reads.
 */
package app.compat

import android.graphics.Matrix
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.a1_2
import app.annotations.AnnotationGroup
import app.errors.ErrorReporter
import app.foundation.ScrollAxis
import app.ids.IdAllocator
import app.layout.MeasureLimits
import app.lists.ListOps
import app.measurement.FlagRegistry
import app.measurement.ValueProvider
import app.navigation.NavigationOptions
import app.navigation.NavigationOptionsBuilder
import app.types.AnnotationAttribute
import app.types.AttributeSet
import app.types.annotationAttribute
import app.types.annotationGroup
import com.google.android.gms.internal.measurement.gc_2
import com.google.android.gms.internal.measurement.mc_2
import com.google.android.gms.internal.measurement.nc_2
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * The type passed in selects the branch of getValue; the three shared instances use 9, 10 and 11.
 */
class ParcelWriter(type: Int) : ValueProvider {
    val type: Int

    companion object {
        const val ZERO_INT: Int = 0
        const val MODE_DEFAULT: Int = 0
        val BOOLEAN_SOURCE: ParcelWriter = app.compat.ParcelWriter(9)
        val LIST_SOURCE: ParcelWriter = app.compat.ParcelWriter(10)
        val INT_SOURCE: ParcelWriter = app.compat.ParcelWriter(11)

        /**
         * Only the scrolled axis is checked: Vertical tests the maximum height and any other
         * orientation tests the maximum width. Int.MAX_VALUE there counts as unbounded and is
         * reported through ErrorReporter.raise.
         */
        fun logInfiniteScrollConstraint(
            bleConstraints: Long,
            orientation: ScrollAxis
        ) {
            if (orientation == ScrollAxis.Vertical) {
                if (MeasureLimits.maxHeight(bleConstraints) == Int.MAX_VALUE) {
                    ErrorReporter.raise("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                    return
                }
            } else {
                if (MeasureLimits.maxWidth(bleConstraints) == Int.MAX_VALUE) {
                    ErrorReporter.raise("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                    return
                }
            }
        }

        /**
         * Runs the caller's configuration on a fresh builder, then copies its flags, pop target
         * and enter and exit animations into NavigationOptions; the fourth argument is always
         * false and the last two always -1, whatever the builder held.
         */
        fun createFromBuilder(buildAction: (NavigationOptionsBuilder) -> Unit): NavigationOptions {
            val impl: NavigationOptionsBuilder = NavigationOptionsBuilder()
            buildAction(impl)
            val singleTop: Boolean = impl.launchSingleTop
            val anim: NavigationOptions.AnimBuilder = impl.anim
            val restoreState: Boolean = impl.restoreState
            val popUpToId: Int = impl.popUpToId
            val saveState: Boolean = impl.saveState
            return NavigationOptions(
                singleTop,
                restoreState,
                popUpToId,
                false,
                saveState,
                anim.enter,
                anim.exit,
                -1,
                -1
            )
        }

        /**
         * Returns a set carrying element as its attribute group. The identical group returns
         * early, and an existing annotation attribute is first filtered out of arrayMap. A
         * non-empty element is then appended as a new AnnotationAttribute unless its type's id
         * slot is already filled.
         */
        fun addElement(list: AttributeSet, element: AnnotationGroup): AttributeSet {
            if (list.annotationGroup === element) {
                return list
            }
            var appendedList = list
            val existingElement: AnnotationAttribute? = list.annotationAttribute
            if (existingElement != null) {
                appendedList = if (!list.isEmpty()) {
                    val filtered = list.arrayMap.filter {
                        it != existingElement
                    }
                    // A new set is built only when filtering actually dropped an entry, so an
                    // unchanged list keeps its identity.
                    if (filtered.size != list.arrayMap.size) {
                        AttributeSet.create(filtered)
                    } else {
                        list
                    }
                } else {
                    list
                }
            }
            // An empty element only removes the old attribute and adds nothing.
            if (element.iterator().hasNext() || !element.isEmpty()) {
                val key = AnnotationAttribute(element)
                val elementClass: KClass<out AnnotationAttribute> = key.attributeClass
                val registry = AttributeSet
                val name: String = elementClass.qualifiedName!!
                // The id comes from the registry's per-type map, keyed by the attribute class's
                // qualified name, so all attributes of one class share one slot in arrayMap.
                val id: Int = registry.getId(
                    registry.idPerType as ConcurrentHashMap<String, Int>,
                    name,
                    IdAllocator(registry, 1)
                )
                // An occupied slot means an attribute of this type is already present, so the list
                // is returned without appending.
                if (appendedList.arrayMap[id] == null) {
                    if (appendedList.isEmpty()) {
                        return AttributeSet(listOf(key))
                    }
                    return AttributeSet.create(ListOps.plus(ListOps.toList(appendedList), key))
                }
            }
            return appendedList
        }

        /**
         * Treats values as a column-major 4x4 matrix (index = column * 4 + row) and drops the
         * third row and column to get the row-major 3x3 that Matrix.setValues expects. The first
         * nine slots temporarily become entries 0, 4, 12, 1, 5, 13, 3, 7, 15. The array needs at
         * least 16 entries and is borrowed as scratch space.
         */
        fun setMatrixFromValues(
            matrix: Matrix,
            values: FloatArray
        ) {
            val value0 = values[0]
            val value1 = values[1]
            val value2 = values[2]
            val value3 = values[3]
            val value4 = values[4]
            val value5 = values[5]
            val value6 = values[6]
            val value7 = values[7]
            val value8 = values[8]
            val value12 = values[12]
            val value13 = values[13]
            val value15 = values[15]
            values[0] = value0
            values[1] = value4
            values[2] = value12
            values[3] = value1
            values[4] = value5
            values[5] = value13
            values[6] = value3
            values[7] = value7
            values[8] = value15
            matrix.setValues(values)
            // Puts the first nine entries back so the caller's array is unchanged after the call.
            values[0] = value0
            values[1] = value1
            values[2] = value2
            values[3] = value3
            values[4] = value4
            values[5] = value5
            values[6] = value6
            values[7] = value7
            values[8] = value8
        }

        /**
         * Reverses setMatrixFromValues: Matrix.getValues fills a row-major 3x3, which is spread
         * into a column-major 4x4 with an identity z row and column. The translations at 2 and 5
         * land at 12 and 13, and index 10 becomes 1. values must hold at least 16 floats.
         */
        fun getMatrix4x4Values(
            matrix: Matrix,
            values: FloatArray
        ) {
            matrix.getValues(values)
            val value0 = values[0]
            val value1 = values[1]
            val value2 = values[2]
            val value3 = values[3]
            val value4 = values[4]
            val value5 = values[5]
            val value6 = values[6]
            val value7 = values[7]
            val value8 = values[8]
            values[0] = value0
            values[1] = value3
            values[2] = 0.0f
            values[3] = value6
            values[4] = value1
            values[5] = value4
            values[6] = 0.0f
            values[7] = value7
            values[8] = 0.0f
            values[9] = 0.0f
            values[10] = 1.0f
            values[11] = 0.0f
            values[12] = value2
            values[13] = value5
            values[14] = 0.0f
            values[15] = value8
        }

        fun fromIterable(elements: AnnotationGroup): AttributeSet {
            if (elements.isEmpty()) {
                return AttributeSet.Empty
            }
            val mappedList: List<AnnotationAttribute> = listOf(AnnotationAttribute(elements))
            return AttributeSet.create(mappedList)
        }

        /**
         * Parses the string as an unsigned decimal `int`; returns null on malformed input or overflow.
         */
        fun parseUnsignedInt(
            string: String
        ): UInt? {
            a1_2.i(10)
            val length: Int = string.length
            // An empty string is rejected before any indexing.
            if (length == 0) {
                return null
            }
            val c: Char = string[0]
            var i: Int = 0
            // A first character below '0' may only be '+' followed by at least one more character,
            // so a leading '-' or a lone '+' returns null; other non-digits are caught by
            // Character.digit.
            if (c.code < 48) {
                i = 1
                if (length == 1 || c != '+') {
                    return null
                }
            }
            // Starts at the bound for radix 36 and is narrowed to the radix-10 bound once exceeded
            var max_safe: Int = 119304647
            var x: Int = 0
            while (i < length) {
                val digit: Int = Character.digit(string.get(i).code, 10)
                if (digit < 0) {
                    return null
                }
                // Checked before multiplying. The first time x passes the radix-36 bound, the
                // bound widens to 429496729 and x is rechecked. A later overflow returns null at
                // once, since max_safe no longer equals its start value.
                if (x.toUInt() > max_safe.toUInt()) {
                    if (max_safe != 119304647) {
                        return null
                    } else {
                        max_safe = (UInt.MAX_VALUE / 10u).toInt()
                        if (x.toUInt() > max_safe.toUInt()) {
                            return null
                        }
                    }
                }
                val shifted: Int = x * 10
                val next: Int = digit + shifted
                // Catches the last-digit wrap the bound check can't see: for "4294967295" x is
                // 429496729, shifted is 4294967290 and next 4294967295 is kept, while for
                // "4294967296" next wraps to 0, below shifted, and null is returned.
                if (next.toUInt() < shifted.toUInt()) {
                    return null
                }
                x = next
                i += 1
            }
            return x.toUInt()
        }

        /**
         * Parses the string as an unsigned decimal `long`; returns null on malformed input or overflow.
         */
        fun parseUnsignedLong(
            string: String
        ): ULong? {
            a1_2.i(10)
            val length: Int = string.length
            if (length == 0) {
                return null
            }
            val c: Char = string[0]
            var i: Int = 0
            // Same sign rule as parseUnsignedInt: only a leading '+' with characters after it is
            // allowed.
            if (c.code < 48) {
                i = 1
                if (length == 1 || c != '+') {
                    return null
                }
            }
            // Starts at the bound for radix 36 and is narrowed to the radix-10 bound once exceeded
            var max_safe: Long = 512409557603043100L
            var x: Long = 0
            while (i < length) {
                val digit: Int = Character.digit(string.get(i).code, 10)
                if (digit < 0) {
                    return null
                }
                // After widening, the bound is ULong.MAX_VALUE / 10 = 1844674407370955161; any
                // larger x would overflow when multiplied by 10.
                if (x.toULong() > max_safe.toULong()) {
                    if (max_safe != 512409557603043100L) {
                        return null
                    } else {
                        max_safe = (ULong.MAX_VALUE / 10uL).toLong()
                        if (x.toULong() > max_safe.toULong()) {
                            return null
                        }
                    }
                }
                val shifted: Long = x * 10
                // An unsigned wrap of the sum below shifted means the value passed
                // 18446744073709551615, so "18446744073709551616" returns null.
                val next: Long = (digit.toLong() and 0xffffffffL) + shifted
                if (next.toULong() < shifted.toULong()) {
                    return null
                }
                x = next
                i += 1
            }
            return x.toULong()
        }

        /**
         * Returns the wrapper class for the given primitive type (including `void`); any other
         * type is returned unchanged.
         */
        fun toWrapperClass(type: Class<*>): Class<*> {
            if (type == Int::class.javaPrimitiveType) {
                return Int::class.javaObjectType
            } else if (type == Float::class.javaPrimitiveType) {
                return Float::class.javaObjectType
            } else if (type == Byte::class.javaPrimitiveType) {
                return Byte::class.javaObjectType
            } else if (type == Double::class.javaPrimitiveType) {
                return Double::class.javaObjectType
            } else if (type == Long::class.javaPrimitiveType) {
                return Long::class.javaObjectType
            } else if (type == Char::class.javaPrimitiveType) {
                return Char::class.javaObjectType
            } else if (type == Boolean::class.javaPrimitiveType) {
                return Boolean::class.javaObjectType
            } else if (type == Short::class.javaPrimitiveType) {
                return Short::class.javaObjectType
            } else if (type == Void.TYPE) {
                return Void::class.java
            } else {
                return type
            }
        }

        /**
         * Each write helper follows one pattern: a null value writes neither header nor payload,
         * so the field is absent, and otherwise the payload is framed by beginHeader and
         * finishHeader.
         */
        fun writeBundle(out: Parcel, i: Int, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            val iBeginHeader: Int = beginHeader(out, i)
            out.writeBundle(bundle)
            finishHeader(out, iBeginHeader)
        }

        fun writeByteArray(out: Parcel, i: Int, bArr: ByteArray?) {
            if (bArr == null) {
                return
            }
            val iBeginHeader: Int = beginHeader(out, i)
            out.writeByteArray(bArr)
            finishHeader(out, iBeginHeader)
        }

        fun writeBinder(out: Parcel, i: Int, iBinder: IBinder?) {
            if (iBinder == null) {
                return
            }
            val iBeginHeader: Int = beginHeader(out, i)
            out.writeStrongBinder(iBinder)
            finishHeader(out, iBeginHeader)
        }

        /**
         * The field id i goes into the header, while i1 is handed to writeToParcel as its flags.
         */
        fun writeParcelable(out: Parcel, i: Int, parcelable: Parcelable?, i1: Int) {
            if (parcelable == null) {
                return
            }
            val iBeginHeader: Int = beginHeader(out, i)
            parcelable.writeToParcel(out, i1)
            finishHeader(out, iBeginHeader)
        }

        fun writeString(out: Parcel, i: Int, string: String?) {
            if (string == null) {
                return
            }
            val iBeginHeader: Int = beginHeader(out, i)
            out.writeString(string)
            finishHeader(out, iBeginHeader)
        }

        fun writeStringList(out: Parcel, i: Int, list: List<String?>?) {
            if (list == null) {
                return
            }
            val iBeginHeader: Int = beginHeader(out, i)
            out.writeStringList(list)
            finishHeader(out, iBeginHeader)
        }

        /**
         * Writes the element count, then per element either 0 for null or a size slot followed by
         * the element's payload.
         */
        fun writeParcelableArray(out: Parcel, i: Int, list: Array<Parcelable?>?, i1: Int) {
            if (list == null) {
                return
            }
            val iBeginHeader: Int = beginHeader(out, i)
            val length: Int = list.size
            out.writeInt(length)
            for (i2 in 0..<length) {
                val parcelable: Parcelable? = list[i2]
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    // The slot is first written as 1 and the payload after it, then the slot is
                    // overwritten with the payload's byte length. A 12-byte payload leaves 12 in
                    // the slot, and the position returns to just past the payload.
                    val dataPosition: Int = out.dataPosition()
                    out.writeInt(1)
                    val dataPosition2: Int = out.dataPosition()
                    parcelable.writeToParcel(out, i1)
                    val dataPosition3: Int = out.dataPosition()
                    out.setDataPosition(dataPosition)
                    out.writeInt(dataPosition3 - dataPosition2)
                    out.setDataPosition(dataPosition3)
                }
            }
            finishHeader(out, iBeginHeader)
        }

        /**
         * Same layout as writeParcelableArray, but every element is written with flags 0.
         */
        fun writeParcelableList(out: Parcel, i: Int, list: List<Parcelable?>?) {
            if (list == null) {
                return
            }
            val iBeginHeader: Int = beginHeader(out, i)
            val size: Int = list.size
            out.writeInt(size)
            for (i1 in 0..<size) {
                val parcelable: Parcelable? = list.get(i1)
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    val dataPosition: Int = out.dataPosition()
                    out.writeInt(1)
                    val dataPosition2: Int = out.dataPosition()
                    parcelable.writeToParcel(out, 0)
                    val dataPosition3: Int = out.dataPosition()
                    out.setDataPosition(dataPosition)
                    out.writeInt(dataPosition3 - dataPosition2)
                    out.setDataPosition(dataPosition3)
                }
            }
            finishHeader(out, iBeginHeader)
        }

        /**
         * Packs the field id into the low 16 bits and the size into the high 16 bits of one int,
         * so the id must fit in 16 bits; id 3 with size 8 gives 0x00080003.
         */
        fun writeSmallHeader(out: Parcel, i: Int, i2: Int) {
            out.writeInt(i or (i2 shl 16))
        }

        fun beginHeader(parcel: Parcel, i: Int): Int {
            // Setting all high 16 bits marks a header whose length follows in a separate int,
            // written here as a 0 placeholder.
            parcel.writeInt(i or -65536)
            parcel.writeInt(0)
            // The returned position is where the payload starts, just after the placeholder.
            return parcel.dataPosition()
        }

        fun finishHeader(out: Parcel, i: Int) {
            // Seeks back to the placeholder 4 bytes before the payload start, writes the payload
            // length, then returns to the end. A header begun at 100 has its placeholder at 104
            // and payload from 108, so a payload ending at 128 records 20.
            val dataPosition: Int = out.dataPosition()
            out.setDataPosition(i - 4)
            out.writeInt(dataPosition - i)
            out.setDataPosition(dataPosition)
        }
    }

    init {
        this.type = type
    }

    /**
     * Type 9 returns a Boolean and type 10 the result of Q(); every other type, including 11,
     * falls through to B() converted to Int.
     */
    override fun getValue(): Any {
        when (this.type) {
            9 -> {
                val enabled: Boolean = (mc_2.x.w.w as nc_2).b()
                return enabled
            }

            10 -> {
                // Read kept for its class-initialization side effect
                FlagRegistry.flags
                return gc_2.x.get().Q()
            }

            else -> {
                // Read kept for its class-initialization side effect
                FlagRegistry.flags
                return gc_2.x.get().B().toInt()
            }
        }
    }
}
