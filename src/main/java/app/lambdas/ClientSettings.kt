/*
 * Gathers unrelated static helpers beside a flag-backed value provider: each ClientSettings
 * instance returns a value chosen by its kind, and the three shared instances use kinds 12, 13 and
 * 14. The helpers cover packed-float size ratios, offset clamping, hex encoding of a long, SQLite
 * change counts, packed range adjustment and error messages, plus two linked groups. One group
 * stores a listener holder in each view's tag, created on first read, and releasing a hierarchy
 * walks every view through that same lookup. The other resolves serializers: the multi-type lookup
 * calls the strict or nullable single-type lookup, and class lookup tries one registry before a
 * map keyed by class.
 */
package app.lambdas

import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.view.allViews
import androidx.sqlite.SQLiteConnection
import app.measurement.FlagRegistry
import app.measurement.ValueProvider
import app.ui.compose.o0_2
import com.google.android.gms.internal.measurement.gc_2
import com.google.android.gms.internal.measurement.ge_2
import com.google.android.gms.internal.measurement.he_2
import com.google.android.gms.internal.measurement.rd_2
import jv.n_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import nv.a2_2
import nv.c1_2
import nv.e_2
import nv.i2_2
import nv.j0_2
import nv.l0_2
import nv.o1_2
import nv.r1_2
import nv.s1_2
import nv.v0_2
import nv.x0_2
import nv.z1_2
import pro.listy.R
import r5.b_2
import uu.s_2
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Each instance is a ValueProvider whose kind fixes where value() reads from; the three shared
 * readers differ only in that number.
 */
open class ClientSettings(@JvmField val kind: Int) : ValueProvider {
    companion object {
        const val NONE: Int = 0b00000000

        /**
         * Starts as null and is one slot shared by all callers; no code in this class assigns or
         * reads it.
         */
        @JvmField
        var current: ClientSettings? = null

        @JvmField
        val FIRST_FLAG_READER: ClientSettings = ClientSettings(12)

        @JvmField
        val SECOND_FLAG_READER: ClientSettings = ClientSettings(13)

        @JvmField
        val THIRD_FLAG_READER: ClientSettings = ClientSettings(14)

        // Composes the given content without adding anything around it.
        @Composable
        @JvmStatic
        fun renderContent(content: @Composable () -> Unit) {
            content()
        }

        // Sizes are packed floats: width in the high 32 bits, height in the low 32 bits.
        @JvmStatic
        fun minScaleRatio(originalSize: Long, cropRect: Long): Float {
            // Each axis is cropped size divided by original size and the smaller ratio wins, so
            // the whole crop fits: original 200x100 with crop 100x80 gives min(0.5, 0.8) = 0.5. A
            // zero original dimension yields infinity or NaN under float rules rather than an
            // exception.
            return min(
                Float.fromBits((cropRect shr 32).toInt()) / Float.fromBits((originalSize shr 32).toInt()),
                Float.fromBits((cropRect and 0xffffffffL).toInt()) / Float.fromBits((originalSize and 0xffffffffL).toInt())
            )
        }

        // Clamps an offset relative to a start position, measured from either end.
        @JvmStatic
        fun clampOffset(minimum: Int, hintBetweenOffset: Int, atStartOffset: Int, atEndOffset: Boolean): Int {
            // With the hint at or past the start, the result is 0 when measuring from the end, or
            // the non-positive gap start - hint otherwise.
            if (hintBetweenOffset >= atStartOffset) {
                return if (atEndOffset) 0 else atStartOffset - hintBetweenOffset
            }
            // From the start side, a hint within the minimum returns the distance left to it:
            // minimum 10, hint 4, start 20 gives 6. From the end side, a gap wider than the
            // minimum drops through to return the minimum itself.
            if (if (atEndOffset) atStartOffset - hintBetweenOffset > minimum else hintBetweenOffset <= minimum) {
                if (!atEndOffset) {
                    return minimum - hintBetweenOffset
                }
            } else {
                // From the end, minimum 10, hint 15, start 20 gives the gap 5; from the start, a
                // gap within the minimum gives 0. If neither holds, the end side returns minimum -
                // hint and the start side the minimum.
                if (if (atEndOffset) hintBetweenOffset > minimum else atStartOffset - hintBetweenOffset <= minimum) {
                    return if (atEndOffset) atStartOffset - hintBetweenOffset else 0
                }
                if (atEndOffset) {
                    return minimum - hintBetweenOffset
                }
            }
            return minimum
        }

        @JvmStatic
        fun View.releaseViewContainers() {
            // allViews yields the view itself and every descendant, and getPoolingListenerHolder
            // attaches an empty holder to any view lacking one, so this walk tags the whole tree.
            allViews.forEach {
                val listeners = it.getPoolingListenerHolder().a
                // Going from the last index down means a callback that removes its own entry does
                // not shift the lower entries still to be called.
                for (index in listeners.lastIndex downTo 0) {
                    listeners[index].a()
                }
            }
        }

        // Writes two hex characters per byte, taken from a lookup table.
        @JvmStatic
        fun encodeHexBytes(
            encodeStart: Long,
            dst: ByteArray,
            dstOffset: Int,
            knownOffset: Int,
            length: Int
        ) {
            var offset = dstOffset
            // Byte i counts from the least significant end, so i = 7 is the top byte. knownOffset
            // skips bytes from the top and the last one taken is top-byte index length - 1:
            // knownOffset 2 and length 5 visit i = 5, 4, 3 and write six bytes. dst needs two free
            // slots per visited byte from dstOffset.
            for (i in 7 - knownOffset downTo 8 - length) {
                val c = encodeStart shr (i * 8) and 0xff
                val code = ru.c_2.a[c.toInt()]
                // Each table entry holds two output bytes, the high one written first.
                dst[offset++] = (code shr 8).toByte()
                dst[offset++] = code.toByte()
            }
        }

        @JvmStatic
        fun View.getPoolingListenerHolder(): b_2 {
            // A view without a holder gets a new one stored in its tag, so later calls on the same
            // view return that same holder.
            return getTag(R.id.pooling_container_listener_holder_tag) as b_2?
                ?: b_2().also {
                    setTag(R.id.pooling_container_listener_holder_tag, it)
                }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun getChangesCount(connection: SQLiteConnection): Int {
            // SQLite changes() reports rows modified by the most recent INSERT, UPDATE or DELETE
            // on this connection, so call it on the same connection right after the write; use
            // closes the statement even if step throws.
            return connection.prepare("SELECT changes()").use {
                it.step()
                it.getLong(0)
            }.toInt()
        }

        @JvmStatic
        fun createSerializerForClass(
            kClass: KClass<*>,
            args: ArrayList<KSerializer<Any?>>,
            elementClass: () -> Any?
        ): KSerializer<*>? {
            // args must hold one serializer per type parameter in declaration order, key then
            // value for maps; too few raises an index error. Classes match by equality, so HashSet
            // and HashMap need their own branches apart from the generic sets and maps.
            val file = when (kClass) {
                in setOf(Collection::class, List::class, MutableList::class, ArrayList::class) -> e_2(args[0])
                HashSet::class -> l0_2(args[0])
                in setOf(Set::class, MutableSet::class, LinkedHashSet::class) -> x0_2(args[0])
                HashMap::class -> j0_2(args[0], args[1])
                in setOf(Map::class, MutableMap::class, LinkedHashMap::class) -> v0_2(args[0], args[1])
                Map.Entry::class -> c1_2(args[0], args[1])
                Pair::class -> o1_2(args[0], args[1])
                Triple::class -> i2_2(args[0], args[1], args[2])
                else -> when {
                    // elementClass is invoked only on this branch, so other classes never evaluate
                    // it.
                    kClass.java.isArray -> {
                        val elementKClass = elementClass() as KClass<Any>
                        val compositeArrayElementSerializer = args[0]
                        a2_2(elementKClass, compositeArrayElementSerializer)
                    }

                    else -> null
                }
            }
            // A class with no match here falls back to r1_2.a with the same arguments.
            if (file != null) return file
            return r1_2.a(kClass, *args.toTypedArray())
        }

        /**
         * An s_2 receiver becomes a failure carrying its a value; anything else, null included, is
         * wrapped as success unchanged.
         */
        @JvmStatic
        fun Any?.unwrapResult(): Result<Any?> =
            if (this is s_2) Result.failure(this.a) else Result.success(this)

        @JvmStatic
        fun SerializersModule.serializerForType(type: KType): KSerializer<Any?> {
            val serializer = n_2.a(this, type, true)
            // The function returns a non-null type, so the null path must end inside s1_2.d rather
            // than return normally.
            if (serializer == null) {
                val kClass = s1_2.c(type) // raw type resolution
                s1_2.d(kClass)
            }
            return serializer
        }

        @JvmStatic
        fun KClass<*>.serializerOrThrow(): KSerializer<*> = findSerializer() ?: s1_2.d(this)

        @JvmStatic
        fun SerializersModule.serializerOrNull(type: KType): KSerializer<Any?>? {
            return n_2.a(this, type, false)
        }

        /**
         * r1_2.a is tried first and the map only when it returns null, so a class found in both
         * resolves through r1_2.a.
         */
        @JvmStatic
        fun KClass<*>.findSerializer(): KSerializer<*>? =
            r1_2.a(this) ?: (z1_2.a[this] as KSerializer<*>?)

        @JvmStatic
        fun SerializersModule.serializersForTypes(
            typeArguments: List<KType>,
            failOnMissingTypeArgSerializer: Boolean
        ): ArrayList<KSerializer<Any?>>? {
            // Presized to the argument count; the result keeps the order of typeArguments, and an
            // empty list gives an empty result, not null.
            val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
            if (failOnMissingTypeArgSerializer) {
                for (type in typeArguments) {
                    serializers.add(serializerForType(type))
                }
            } else {
                for (type in typeArguments) {
                    // In lenient mode the first missing serializer makes the whole call return
                    // null, dropping those already found.
                    serializers.add(serializerOrNull(type) ?: return null)
                }
            }
            return serializers
        }

        // Adjusts a packed range for the removal of another packed range.
        @JvmStatic
        fun selectionIntersection(overlappingTest: Long, testAgainst: Long): Long {
            // Reading f as start and e as end, as the locals do: the ranges overlap when each
            // starts before the other ends.
            var packedStart = h3.c1_2.f(overlappingTest)
            var packedEnd = h3.c1_2.e(overlappingTest)
            if (h3.c1_2.f(testAgainst) < h3.c1_2.e(overlappingTest) &&
                h3.c1_2.f(overlappingTest) < h3.c1_2.e(testAgainst)
            ) {
                // A range lying wholly inside testAgainst collapses to testAgainst's start: [3,5)
                // against [2,8) becomes [2,2).
                if (h3.c1_2.f(testAgainst) <= h3.c1_2.f(overlappingTest) &&
                    h3.c1_2.e(overlappingTest) <= h3.c1_2.e(testAgainst)
                ) {
                    packedStart = h3.c1_2.f(testAgainst)
                    packedEnd = packedStart
                } else if (h3.c1_2.f(overlappingTest) <= h3.c1_2.f(testAgainst) &&
                    h3.c1_2.e(testAgainst) <= h3.c1_2.e(overlappingTest)
                ) {
                    // testAgainst lies inside this range, so the start stays and the end moves
                    // back by d of testAgainst.
                    packedEnd -= h3.c1_2.d(testAgainst)
                } else if (h3.c1_2.f(testAgainst) <= packedStart && packedStart < h3.c1_2.e(testAgainst)) {
                    // This start lies inside testAgainst, so the start moves to testAgainst's
                    // start and the end back by d.
                    packedStart = h3.c1_2.f(testAgainst)
                    packedEnd -= h3.c1_2.d(testAgainst)
                } else {
                    // Remaining case: testAgainst covers only the tail, so the end is cut to
                    // testAgainst's start.
                    packedEnd = h3.c1_2.f(testAgainst)
                }
            } else if (packedEnd > h3.c1_2.f(testAgainst)) {
                // No overlap yet ending after testAgainst starts means this range lies wholly
                // after it, so both ends shift back by d; a range before it is left as is.
                packedStart -= h3.c1_2.d(testAgainst)
                packedEnd -= h3.c1_2.d(testAgainst)
            }
            return o0_2.b(packedStart, packedEnd)
        }

        @JvmStatic
        fun throwUnexpectedChar(i: Int, token: String, expected: String) {
            // Always throws; i must be a valid index into token, since the message reads token[i].
            throw IllegalArgumentException("Expected " + expected + " at index " + i + ", but was '" + token[i] + "'")
        }

        // Maps a zero-based index to its one-based value, defaulting to the first.
        @JvmStatic
        fun lookupValue(status: Int): Int {
            // status 0, 1 and 2 give 1, 2 and 3; any other value, negatives included, gives 1.
            val item = arrayOf(1, 2, 3)
            val length = item.size
            for (i in 0..< length) {
                val x = item[i]
                if (x - 1 == status) {
                    return x
                }
            }
            return 1
        }
    }

    override fun value(): Any? {
        // Reading the registry makes sure it is initialized before a flag is read
        FlagRegistry.flags
        // Kinds 12 and 13 each read from their own source; every other kind, 14 and NONE included,
        // reads through the he_2 cast.
        return when (kind) {
            12 -> gc_2.x.get().e0()
            13 -> rd_2.x.get().b()
            else -> (ge_2.x.w.w as he_2).b()
        }
    }
}
