/*
 * Gathers static helpers that share no state. t_2 instances return a value chosen by w and have
 * empty storage methods. The companion holds flag packing, sorted-hash lookup and array
 * replacement for HashedArraySet, 4x4 matrix inversion and lazy creation by mode. It also
 * remembers transformer state for a composer, finds the Application, publishes a lifecycle scope,
 * sums ancestor elevation, looks up a resource string and runs a compare-and-set loop.
 */
package androidx.lifecycle

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import animation.EmptyValue
import animation.SpringSpecs
import collection.HashedArraySet
import com.google.android.gms.internal.measurement.gc_2
import com.google.android.gms.internal.play_billing.e7_2
import containers.HashSearch
import content.Producer
import content.ProducerHolder
import content.ProducerIndex
import core.LazyMode
import core.LazyValue
import core.PublicationLazy
import core.SynchronizedLazy
import core.UninitializedValue
import core.UnmatchedBranchException
import core.UnsafeLazy
import coroutinecontext.ExecutionContext
import coroutines.DispatcherRegistry
import coroutines.Launcher
import delegates.Invocable
import dispatch.MainDispatcherHolder
import events.EventCallback
import functions.Initializer
import java.io.File
import java.util.ConcurrentModificationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import jobs.Jobs
import keys.StorageKey
import locals.ProvidedValues
import measurement.AppIdProvider
import app.measurement.FlagRegistry
import app.measurement.ValueProvider
import preconditions.Checks
import reflection.PropertyRef
import render.Renderer
import scopes.ScopeHolder
import shapes.AltRenderer
import shapes.DefaultRenderer
import shapes.ElevatedDrawable
import snapshot.StateValue
import app.state.ComposeState
import storage.StorageProvider
import transform.Transformer
import transform.TransformerDefaults
import transform.TransformerState
import units.Orientation
import units.Scale

/**
 * The storage side does nothing: c returns null for every key and b ignores its callback.
 */
open class t_2(@JvmField val w: Int) : StorageProvider, ValueProvider {
    override fun a(): Any {
        // w 16 returns p() unchanged, w 17 returns n0() as Int, and any other w (B uses 18)
        // returns b0() as Int, all read from gc_2.x.get().
        if (this.w != 16) {
            if (this.w != 17) {
                val flags = FlagRegistry.entries
                return gc_2.x.get().b0().toInt()
            } else {
                val flags = FlagRegistry.entries
                return gc_2.x.get().n0().toInt()
            }
        } else {
            val flags = FlagRegistry.entries
            return gc_2.x.get().p()
        }
    }

    override fun c(key: StorageKey): File? {
        return null
    }

    override fun b(key: StorageKey, callback: EventCallback) {
        return
    }

    companion object {
        const val x_3 = 0

        const val y_3 = 0

        @JvmField
        val z_3 = t_2(16)

        @JvmField
        val A = t_2(17)

        @JvmField
        val B = t_2(18)

        // Puts the float's raw bits in the high 32 bits and the two flags in the low bits.
        @JvmStatic
        fun d(value: Float, hasRelative: Boolean, stretchEffect: Boolean): Long {

            // Only bits 0 and 1 carry flags and the float's raw bits fill bits 32-63. Example:
            // 1.0f has raw bits 0x3F800000, so d(1.0f, true, false) gives 0x3F80000000000001.
            val zipped = (if (hasRelative) 1L else 0L) or (if (stretchEffect) 2L else 0L)
            val positiveFloat = zipped and 0xffffffffL
            val shiftedFloatBits = java.lang.Float.floatToRawIntBits(value).toLong() shl 32
            return positiveFloat or shiftedFloatBits
        }

        @JvmStatic
        fun e(set: HashedArraySet<*>, newSize: Int) {
            // Nothing is copied: the new arrays start as zero hashes and null entries, and
            // entryCount is not touched here.
            val newKeys = IntArray(newSize)
            val newValues = arrayOfNulls<Any>(newSize)

            set.hashes = newKeys
            set.array = newValues
        }

        @JvmStatic
        fun f(kind: Int): Renderer {
            // Any kind other than 1 gives DefaultRenderer.
            return when (kind) {
                0 -> DefaultRenderer()
                1 -> AltRenderer()
                else -> DefaultRenderer()
            }
        }

        /**
         * Returns the composer's remembered TransformerState. A new ProducerHolder, Transformer
         * and state are built only when a tracked input changed or nothing was remembered yet.
         */
        @JvmStatic
        fun g(producer: Producer, composer: ComposeState, i: Int): StateValue {

            val index = ProducerIndex(0)

            val scope = ScopeHolder.from(composer)
            val propHandlers = EmptyValue.instance

            val spring = SpringSpecs.spring(1, 1f)
            val scale = composer.readLocal(ProvidedValues.scale) as Scale
            val orientation = composer.readLocal(ProvidedValues.orientation) as Orientation

            // Recreate the state when an input changed or nothing was remembered yet.
            val changed = (
                ((((i and 0xe) xor 6) > 4 && composer.changed(producer)) || (i and 6) == 4)
                    or composer.changed(scope)
                    or composer.changed(spring)
                    or ((((i and 0x70) xor 0x30) > 32 && composer.changed(index)) || (i and 0x30) == 32)
                    or composer.changed(scale)
                    or composer.changedInt(orientation.ordinal)
                )

            // In the test above, i's bits under 0xe concern the producer and those under 0x70 the
            // index. When (i and 0xe) xor 6 exceeds 4 the composer is asked, and (i and 6) == 4
            // counts as changed outright. Example: i = 4 gives 2, so changed(producer) is skipped
            // and the second test is true. i = 0 gives 6, so the composer is asked. The
            // non-short-circuit or runs every other changed() call each time.
            var o = composer.rememberedValue()
            if (changed || o === ComposeState.Sentinel.empty) {
                val holder = ProducerHolder(producer, orientation)
                val transformer = Transformer(producer, holder, index)
                val a2 = TransformerDefaults.emptyTransformerState

                val state = TransformerState(transformer, scope, spring)
                o = state

                composer.updateRememberedValue(state)
            }
            return o as StateValue
        }

        @JvmStatic
        fun h(context: Context): Application {
            if (context is Application) return context

            // Each pass unwraps one base context. A base context that is neither an Application
            // nor a wrapper ends the loop and leads to the exception.
            var currentContext = context
            while (currentContext is ContextWrapper) {
                currentContext = currentContext.baseContext
                if (currentContext is Application) return currentContext
            }

            throw IllegalStateException("Could not find an Application in the given context: $context")
        }

        @JvmStatic
        fun j(invocable: Invocable, p: PropertyRef): Any? {
            return invocable.invoke()
        }

        // Creates the scope once and publishes it atomically; a lost race retries.
        @JvmStatic
        fun i(owner: s_2): o_2 {

            val lifecycle = owner.lifecycle
            // A scope that is already published is returned at once. Otherwise a candidate is
            // built with a fresh job on the immediate main dispatcher.
            while (true) {
                val existing = lifecycle.internalScopeRef.ref.get() as o_2?
                if (existing != null) return existing

                val job = Jobs.newJob()
                val defaultDispatcher = DispatcherRegistry.defaultDispatcher

                val context = ExecutionContext.Combiner.instance.combine(job, MainDispatcherHolder.dispatcher.immediate())
                val newScope = o_2(lifecycle, context)

                val ref = lifecycle.internalScopeRef.ref

                // The swap is retried only while the slot is still empty. If another thread
                // published first, the outer loop returns that scope, and this candidate is
                // dropped without launching n_2.
                do {
                    if (ref.compareAndSet(null, newScope)) {
                        val dispatcher = DispatcherRegistry.defaultDispatcher
                        Launcher.launch(
                            newScope,
                            MainDispatcherHolder.dispatcher.immediate(),
                            null,
                            n_2(newScope, null),
                            2
                        )
                        return newScope
                    }
                } while (ref.get() == null)
            }
        }

        @JvmStatic
        fun k(set: HashedArraySet<*>, key: Any?, keyHash: Int): Int {
            val count = set.entryCount
            // An empty set gives -1, which is 0.inv().
            if (count == 0) return -1

            val index = try {
                // An index beyond the arrays means they changed size during the search, so this is
                // reported as a concurrent modification.
                HashSearch.binarySearch(set.entryCount, keyHash, set.hashes)
            } catch (e: IndexOutOfBoundsException) {
                throw ConcurrentModificationException()
            }

            if (index < 0) return index
            if (key == set.array[index]) return index

            // Search forward, then backward, among entries with the same hash.
            var right = index + 1
            while (right < count && set.hashes[right] == keyHash) {
                if (key == set.array[right]) return right
                right++
            }

            var left = index - 1
            while (left >= 0 && set.hashes[left] == keyHash) {
                if (key == set.array[left]) return left
                left--
            }

            // The key was not found among the equal hashes, so the inverted index just past that
            // run is returned. Example: hashes [3,5,5,9], keyHash 5, an absent key and a search
            // hit at 1. The right scan stops at 3, so the result is 3.inv() = -4.
            return right.inv()
        }

        @JvmStatic
        fun l(a: FloatArray, result: FloatArray): Boolean {
            // When either array has fewer than 16 floats, the method returns false and writes
            // nothing.
            if (a.size < 16 || result.size < 16) return false

            // All 16 inputs are copied to locals before any write, so a and result may be the same
            // array.
            val a00 = a[0]; val a01 = a[1]; val a02 = a[2]; val a03 = a[3]
            val a10 = a[4]; val a11 = a[5]; val a12 = a[6]; val a13 = a[7]
            val a20 = a[8]; val a21 = a[9]; val a22 = a[10]; val a23 = a[11]
            val a30 = a[12]; val a31 = a[13]; val a32 = a[14]; val a33 = a[15]

            // b00-b05 are the 2x2 determinants of the first eight values and b06-b11 those of the
            // last eight. The determinant is a signed sum of their paired products, and each
            // output entry is a cofactor built from them.
            val b00 = a00 * a11 - a01 * a10
            val b01 = a00 * a12 - a02 * a10
            val b02 = a00 * a13 - a03 * a10
            val b03 = a01 * a12 - a02 * a11
            val b04 = a01 * a13 - a03 * a11
            val b05 = a02 * a13 - a03 * a12

            val b06 = a20 * a31 - a21 * a30
            val b07 = a20 * a32 - a22 * a30
            val b08 = a20 * a33 - a23 * a30
            val b09 = a21 * a32 - a22 * a31
            val b10 = a21 * a33 - a23 * a31
            val b11 = a22 * a33 - a23 * a32

            val det = b00 * b11 - b01 * b10 + b02 * b09 + b03 * b08 - b04 * b07 + b05 * b06
            // Only an exactly zero determinant is refused. A nearly singular matrix still returns
            // true, with very large entries.
            if (det == 0f) {
                return false
            }

            val invDet = 1f / det
            result[0] = (a11 * b11 - a12 * b10 + a13 * b09) * invDet
            result[1] = (-a01 * b11 + a02 * b10 - a03 * b09) * invDet
            result[2] = (a31 * b05 - a32 * b04 + a33 * b03) * invDet
            result[3] = (-a21 * b05 + a22 * b04 - a23 * b03) * invDet
            result[4] = (-a10 * b11 + a12 * b08 - a13 * b07) * invDet
            result[5] = (a00 * b11 - a02 * b08 + a03 * b07) * invDet
            result[6] = (-a30 * b05 + a32 * b02 - a33 * b01) * invDet
            result[7] = (a20 * b05 - a22 * b02 + a23 * b01) * invDet
            result[8] = (a10 * b10 - a11 * b08 + a13 * b06) * invDet
            result[9] = (-a00 * b10 + a01 * b08 - a03 * b06) * invDet
            result[10] = (a30 * b04 - a31 * b02 + a33 * b00) * invDet
            result[11] = (-a20 * b04 + a21 * b02 - a23 * b00) * invDet
            result[12] = (-a10 * b09 + a11 * b07 - a12 * b06) * invDet
            result[13] = (a00 * b09 - a01 * b07 + a02 * b06) * invDet
            result[14] = (-a30 * b03 + a31 * b01 - a32 * b00) * invDet
            result[15] = (a20 * b03 - a21 * b01 + a22 * b00) * invDet

            return true
        }

        @JvmStatic
        fun <T> n(initializer: Initializer<T>): SynchronizedLazy<T> = SynchronizedLazy(initializer)

        @JvmStatic
        fun <T> m(mode: LazyMode, initializer: Initializer<T>): LazyValue<T> {
            // Ordinal 0 gives a SynchronizedLazy, 1 a PublicationLazy and 2 an UnsafeLazy, the
            // last two primed with the uninitialized marker. Any other ordinal throws
            // UnmatchedBranchException.
            val ordinal = mode.ordinal
            if (ordinal != 0) {
                val uninitialized = UninitializedValue.instance
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw UnmatchedBranchException()
                    }
                    val unsafeLazy = UnsafeLazy<T>()
                    unsafeLazy.initializer = initializer
                    unsafeLazy.storedValue = uninitialized
                    return unsafeLazy
                }
                val publicationLazy = PublicationLazy<T>(0)
                publicationLazy.initializer = initializer
                publicationLazy.storedValue = uninitialized
                return publicationLazy
            }
            return SynchronizedLazy(initializer)
        }

        @JvmStatic
        fun o(view: View, drawable: ElevatedDrawable) {
            val transitionState = drawable.state.overlay
            // Nothing happens unless the drawable has an enabled overlay.
            if (transitionState == null || !transitionState.enabled) return

            var parent = view.parent
            var elevation = 0f
            // Elevation is summed over the View ancestors, and the walk stops at the first parent
            // that is not a View. Example: parents at 2f and 4f give 6f.
            while (parent is View) {
                elevation += parent.elevation
                parent = parent.parent
            }

            // The drawable is refreshed only when the sum differs from the stored value.
            if (drawable.state.parentElevation != elevation) {
                drawable.state.parentElevation = elevation
                drawable.refreshElevation()
            }
        }

        @JvmStatic
        fun p(group: ViewGroup) {
            val background = group.background
            if (background is ElevatedDrawable) {
                o(group, background)
            }
        }

        @JvmStatic
        fun q(context: Context, s: String?): String? {
            Checks.checkContext(context)
            val res = context.resources
            val resIdName = "google_app_id"

            // A null or empty s falls back to AppIdProvider's default, which then serves as the
            // package searched for the string.
            val nonNullApplicationId =
                if (TextUtils.isEmpty(s)) {
                    AppIdProvider.defaultAppId(context)
                } else {
                    s
                }

            val resId = res.getIdentifier(resIdName, "string", nonNullApplicationId)
            // getIdentifier returns 0 when no such resource exists. A NotFoundException below also
            // becomes null.
            if (resId == 0) return null

            return try {
                res.getString(resId)
            } catch (ignored: Resources.NotFoundException) {
                null
            }
        }

        @JvmStatic
        fun r(first: Any?, second: Any?): Boolean {
            // Identical references, both null included, are equal; otherwise a null first gives
            // false. Example: r(null, null) is true, r(null, "a") is false.
            return if (first !== second) first != null && first.equals(second) else true
        }

        // Retries while the field still holds the expected value.
        @JvmStatic
        fun s(updater: AtomicReferenceFieldUpdater<e7_2, Any?>, instance: e7_2, last: Any?, next: Any?): Boolean {
            // Returns false once the field holds something other than last, so another thread
            // changed it first.
            do {
                if (updater.compareAndSet(instance, last, next)) {
                    return true
                }
            } while (updater.get(instance) === last || updater.get(instance) === last)
            return false
        }

        @JvmStatic
        fun t(mcc: String?, mccs: Array<String?>, carriers: Array<String?>): String? {
            var i = 0
            // mccs and carriers are read as parallel arrays, and entries past the shorter one are
            // ignored.
            val max = mccs.size.coerceAtMost(carriers.size)
            while (i < max) {
                // A null mcc matches a null entry; otherwise equals decides. The first match wins,
                // and no match gives null.
                if (if (mcc == null) {
                    mccs[i] == null
                    } else {
                    mcc == mccs[i]
                    }
                    ) {
                    return carriers[i]
                }
                i++
            }
            return null
        }
    }
}
