/*
 * Static helpers sit alongside a small provider class whose integer kind picks the source get()
 * reads, and whose logger discards all output. The companion holds three shared provider instances
 * plus functions that work independently of each other. These cover Compose saveable state and
 * alpha, conversions between stream, text, paint and loop types, a view lookup, and a depth-first
 * semantics walk that reports scrollable nodes. It also holds type-parameter substitution that
 * creates fresh descriptors before filling in their bounds. substituteOrFail delegates to
 * substituteTypes, and collectSemanticsNodes recurses once for each scrollable node it finds.
 */
package app.ui.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.ExtractedText

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier

import app.measurement.FlagRegistry
import app.measurement.ValueProvider

import com.google.android.gms.internal.measurement.gc_2
import com.google.android.gms.internal.measurement.rd_2
import com.google.android.gms.internal.measurement.ud_2

import actions.Loop

import descriptors.DeclarationDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.impl.AbstractTypeParameterDescriptor
import descriptors.impl.TypeParameterDescriptorImpl

import errors.Preconditions

import errortypes.ErrorTypes

import geometry.RectRounding

import items.CloudItem

import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap

import layout.LayoutBounds

import lazylayout.LazyStateHolder

import logging.Logger
import logging.LoggerProvider
import logging.nop.NoOpLogger

import pro.listy.network.entity.command.LoopEntity

import resources.ResourceManager

import scrollcapture.CandidateConsumer
import scrollcapture.ScrollCandidate

import semantics.SemanticsActions
import semantics.SemanticsConfigs
import semantics.SemanticsNode
import semantics.SemanticsNodes
import semantics.SemanticsProperties

import serial.MissingFieldException
import serial.descriptors.SerialDescriptor

import state.saveable.ChildStateHolder

import storage.ForEachCollector
import storage.SuspendAction

import streams.BufferedSource
import streams.ExposureEvent
import streams.RawSource
import streams.SafeSource
import streams.SelectionDefaults
import streams.Timeout

import textinput.TextFieldValue

import textlayout.TextRanges

import transform.TransformScope

import types.BoundsSubstitution
import types.ConstructorMapSubstitution
import types.TypeConstructor
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeSubstitution
import types.TypeSubstitutor
import types.Variance

import typeutil.TypeParameterChecks

import vectors.MutableVector

open class MiscUtils(val kind: Int) : LoggerProvider, ValueProvider {
    /**
     * Kinds 17 and 18 pick the first two branches; any other kind, including the 19 used by
     * THIRD_FLAG_PROVIDER, falls to the last. Each branch reads FlagRegistry.flags before fetching
     * its value.
     */
    override fun get(): Any? = when (kind) {
        17 -> {
            FlagRegistry.flags
            gc_2.x.get().N()
        }
        18 -> {
            FlagRegistry.flags
            rd_2.x.get().c()
        }
        else -> {
            FlagRegistry.flags
            ud_2.x.get().i()
        }
    }

    /**
     * Every name gets the same no-op instance, so nothing logged here is written anywhere.
     */
    override fun getLogger(name: String): Logger {
        return NoOpLogger.INSTANCE
    }

    /**
     * Labels follow the enum's declaration order, not its names, so reordering CloudItem shifts
     * them. Ordinal 4 gives "TV Shows"; ordinals above 17 fall back to the lowercased constant
     * name.
     */
    fun getItemTypeLabel(itemType: CloudItem): String {
        return when (itemType.ordinal) {
            0 -> "Test"
            1 -> "Movies"
            2 -> "Tasks"
            3 -> "Books"
            4 -> "TV Shows"
            5 -> "Generic"
            6 -> "Recipes"
            7 -> "Software"
            8 -> "Videogames"
            9 -> "Manga"
            10 -> "Albums"
            11 -> "Anime"
            12 -> "Songs"
            13 -> "Podcasts"
            14 -> "Boardgames"
            15 -> "Artists"
            16 -> "Wines"
            17 -> "Beers"
            else -> itemType.name.lowercase()
        }
    }

    fun applyTransform(scope: TransformScope, first: Float, second: Float) {
        throw NullPointerException()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_STATE = 0

        @JvmField
        val FIRST_FLAG_PROVIDER = MiscUtils(17)

        @JvmField
        val SECOND_FLAG_PROVIDER = MiscUtils(18)

        @JvmField
        val THIRD_FLAG_PROVIDER = MiscUtils(19)

        /**
         * Installs a LazyStateHolder as LocalSaveableStateRegistry, so saveable state inside
         * content goes through it.
         */
        @JvmStatic
        @Composable
        fun ProvideLocalizedContent(content: @Composable (LazyStateHolder) -> Unit) {
            val registry = LocalSaveableStateRegistry.current
            val holder = rememberSaveable(saver = ChildStateHolder.SAVER) { ChildStateHolder() }
            // Set on every composition, so a restored holder still points at the registry
            // currently in scope.
            holder.parentRegistry = LocalSaveableStateRegistry.current
            // Keyed on registry, so a different outer registry yields a new holder. Saving stores
            // performSave()'s map, restoring seeds the holder with it, and first creation starts
            // empty.
            val provided2 = rememberSaveable(
                registry,
                saver = Saver<LazyStateHolder, Map<String, List<Any?>>>(
                    save = { it.performSave() },
                    restore = { LazyStateHolder(registry, it, holder) },
                ),
            ) {
                LazyStateHolder(registry, emptyMap(), holder)
            }
            CompositionLocalProvider(LocalSaveableStateRegistry provides provided2) {
                content(provided2)
            }
        }

        /**
         * The action gets a collector over list that can add blocks to coroutines; those blocks
         * then run one after another. A failure doesn't stop the rest: if blocks two and four
         * throw, block two's error is rethrown after all have run, with four's attached as
         * suppressed.
         */
        @JvmStatic
        suspend fun forEachSuspend(list: List<*>, action: SuspendAction) {
            val coroutines = ArrayList<suspend () -> Unit>()
            action.update(ForEachCollector(list, coroutines, null))
            var error: Throwable? = null
            for (pending in coroutines) {
                try {
                    pending()
                } catch (e1: Throwable) {
                    if (error == null) error = e1
                    else error.addSuppressed(e1)
                }
            }
            error?.let { throw it }
        }

        @JvmStatic
        fun Modifier.withAlpha(alpha: Float): Modifier {
            // Exactly 1 returns the receiver untouched; any other value, including 0, goes through
            // the graphics call.
            if(alpha == 1f) return this
            return androidx.compose.ui.graphics.a_2.c(this, alpha, null, 520187)
        }

        @JvmStatic
        fun SelectionDefaults.toSafeSource(): SafeSource = SafeSource(this)

        @JvmStatic
        fun RawSource.toBufferedSource(): BufferedSource = BufferedSource(this)

        /**
         * Only children's subtrees are searched, in index order, and the first hit wins. The root
         * itself is never matched, and a non-ViewGroup gives null.
         */
        @JvmStatic
        fun findViewByIdRecursive(view: View, id: Int): View? {
            if (view is ViewGroup) {
                val totalOfChildren = view.childCount
                for (index in 0..<totalOfChildren) {
                    val found = (view.getChildAt(index).findViewById<View>(id)) ?: continue
                    return found
                }
            }
            return null
        }

        @JvmStatic
        fun Context.getDrawableCompat(id: Int): Drawable? {
            return ResourceManager.get().getDrawable(this, id)
        }

        @JvmStatic
        fun LoopEntity?.toLoopRange(): Loop? {
            // A null entity maps to null; otherwise index, from, to and step are copied in that
            // order.
            if (this == null) return null
            return Loop(this.index, this.from, this.to, this.step)
        }

        @JvmStatic
        fun TextPaint.setAlphaFraction(alpha: Float) {
            // NaN leaves alpha unchanged; other values clamp to 0..1 and scale to 0..255, so 0.5
            // gives Math.round(127.5) = 128 and -0.2 gives 0.
            if (alpha.isNaN()) return // No change for NaN
            this.alpha = Math.round(255 * (if (alpha < 0f) 0f else if (alpha > 1f) 1f else alpha))
        }

        @JvmStatic
        fun InputStream.openStreamReader(): ExposureEvent = ExposureEvent(this, Timeout())

        /**
         * Same as substituteTypes without change tracking, but failure becomes an AssertionError
         * instead of null.
         */
        @JvmStatic
        fun substituteOrFail(
            typeParameters: List<TypeParameterDescriptor>,
            originalSubstitution: TypeSubstitution,
            newContainingDeclaration: DeclarationDescriptor,
            result: ArrayList<AbstractTypeParameterDescriptor>,
        ): TypeSubstitutor {
            val substitutor = substituteTypes(typeParameters, originalSubstitution, newContainingDeclaration, result, null)
            return substitutor ?: throw AssertionError("Substitution failed")
        }

        /**
         * Copies typeParameters into newContainingDeclaration and returns a substitutor mapping
         * the originals to the copies on top of originalSubstitution. Copies are appended to
         * result in input order, even when a failed bound makes the method return null.
         * wereChanges[0] is only ever set to true, never reset.
         */
        @JvmStatic
        fun substituteTypes(
            typeParameters: List<TypeParameterDescriptor>,
            originalSubstitution: TypeSubstitution,
            newContainingDeclaration: DeclarationDescriptor,
            result: ArrayList<AbstractTypeParameterDescriptor>,
            wereChanges: BooleanArray?,
        ): TypeSubstitutor? {
            val map = HashMap<TypeConstructor, TypeProjection>()
            val map1 = HashMap<TypeParameterDescriptor, AbstractTypeParameterDescriptor>()
            var index = 0
            // This first pass maps every parameter before any bound is rewritten, because bounds
            // can refer to other parameters. For <T, U : T>, U's bound needs T's copy already in
            // map. Each copy takes its list position as index.
            for (typeParameter in typeParameters) {
                val substituted = TypeParameterDescriptorImpl.createForFurtherModification(
                    newContainingDeclaration,
                    typeParameter.getAnnotations(),
                    typeParameter.isReified(),
                    typeParameter.getVariance(),
                    typeParameter.getName(),
                    index,
                    typeParameter.getSource(),
                )
                map[typeParameter.getTypeConstructor()] = TypeProjectionImpl(substituted.getDefaultType())
                map1[typeParameter] = substituted
                result.add(substituted)
                index++
            }
            val substitution = ConstructorMapSubstitution(map)
            val substitutor = TypeSubstitutor.create(originalSubstitution, substitution)
            // The second substitutor wraps originalSubstitution in BoundsSubstitution and shares
            // the same parameter map.
            val boundsSubstitutor = TypeSubstitutor.create(BoundsSubstitution(originalSubstitution), substitution)
            for (typeParameter in typeParameters) {
                val descriptor = map1[typeParameter] as TypeParameterDescriptorImpl
                for (upperBound in typeParameter.getUpperBounds()) {
                    val classifier = upperBound.getConstructor().getDeclarationDescriptor()
                    // Only a type-parameter bound that TypeParameterChecks reports as dependent
                    // uses the plain substitutor.
                    val substitutorToUse = if ((classifier is TypeParameterDescriptor)) {
                        if (TypeParameterChecks.dependsOnTypeParameters(classifier, null, null)) substitutor else boundsSubstitutor
                    } else {
                        boundsSubstitutor
                    }
                    // A null result aborts the whole call.
                    val substitutedBound = substitutorToUse.substitute(upperBound, Variance.OUT_VARIANCE) ?: return null
                    // Reference comparison: only a new bound object counts as a change.
                    if (substitutedBound !== upperBound && wereChanges != null) {
                        wereChanges[0] = true
                    }
                    // A descriptor reached twice, for example through a duplicate entry in
                    // typeParameters, fails here or at the check below.
                    if (descriptor.initialized) {
                        throw IllegalStateException("Type parameter descriptor is already initialized: " + descriptor.describe())
                    }
                    // Error types are not recorded as upper bounds
                    if (ErrorTypes.isError(substitutedBound)) {
                        continue
                    }
                    descriptor.upperBounds.add(substitutedBound)
                }
                if (descriptor.initialized) {
                    throw IllegalStateException("Type parameter descriptor is already initialized: " + descriptor.describe())
                }
                // After this the descriptor accepts no further bounds.
                descriptor.initialized = true
            }
            return substitutor
        }

        /**
         * Always throws. Bit i stands for element i of descriptor. With requiredMask 0b101 and
         * seenMask 0b001, the missing bits are 0b100, so only element 2 is named and the singular
         * message is used.
         */
        @JvmStatic
        fun throwMissingFields(seenMask: Int, requiredMask: Int, descriptor: SerialDescriptor) {
            val list = ArrayList<String>()
            // Bits that are required but were not seen
            var missingBits = (requiredMask and seenMask.inv())
            repeat(32) { i3 ->
                if (missingBits and 1 != 0) {
                    list.add(descriptor.getElementName(i3))
                }
                // The unsigned shift stops the top bit from refilling with ones.
                missingBits = (missingBits ushr 1)
            }
            val runtimeSimpleName = descriptor.getSerialName()
            // If no bit is missing, the empty list takes the plural wording.
            val message: String = if (list.size == 1) "Field '" + list[0] + "' is required for type with serial name '" + runtimeSimpleName + "', but it was missing" else "Fields " + list + " are required for type with serial name '" + runtimeSimpleName + "', but they were missing"
            throw MissingFieldException(message, null, list, runtimeSimpleName)
        }

        @JvmStatic
        fun TextFieldValue.toExtractedText(): ExtractedText {
            // partialStartOffset -1 marks the entire text as changed.
            val extractedText = ExtractedText()
            val content = this.annotatedString.text
            extractedText.text = content
            extractedText.startOffset = 0
            extractedText.partialEndOffset = content.length
            extractedText.partialStartOffset = -1
            val selection = this.selection
            extractedText.selectionStart = TextRanges.start(selection)
            extractedText.selectionEnd = TextRanges.end(selection)
            // 1 is ExtractedText.FLAG_SINGLE_LINE; any line break clears it.
            extractedText.flags = if(!this.annotatedString.text.contains('\n')) 1 else 0
            return extractedText
        }

        /**
         * Depth-first walk below node that reports each visible, non-empty, vertically scrollable
         * node to consumer with depth + 1. The node itself is never reported. A reported node's
         * subtree is walked by a recursive call, so depth counts scrollable ancestors: a list
         * inside a list gives depth + 1, then depth + 2.
         */
        @JvmStatic
        fun collectSemanticsNodes(node: SemanticsNode, depth: Int, consumer: CandidateConsumer) {
            // Children are pushed and popped at the end, so siblings are visited last to first.
            val stack = MutableVector(arrayOfNulls<SemanticsNode>(16))
            var list: List<SemanticsNode> = node.getChildren(false, false)
            while (true) {
                stack.addAll(stack.size, list)
                while (true) {
                    if (stack.size == 0) return
                    val child = stack.removeAt(stack.size - 1) as SemanticsNode
                    // Hidden or invisible nodes are skipped together with their children
                    if (!SemanticsNodes.isHidden(child) && child.config.props.contains(SemanticsProperties.Invisible) != true) {
                        // A visible node with no coordinator stops the whole walk.
                        val coordinator = child.findCoordinator() ?: throw Preconditions.illegalState("Expected semantics node to have a coordinator.")
                        val bounds = RectRounding.roundToIntRect(LayoutBounds.boundsInWindow(coordinator))
                        // Empty or inverted bounds skip the node together with its subtree.
                        if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) {
                            continue // Skip nodes with zero size
                        }
                        val childrenProvider = SemanticsConfigs.getOrNull(child.config, SemanticsActions.ScrollBy)
                        val alphaProp = SemanticsConfigs.getOrNull(child.config, SemanticsProperties.VerticalScrollRange)
                        // Without ScrollBy, without a vertical range, or with a maximum of 0 or
                        // less, the node is not reported; its children become list, and the outer
                        // loop pushes them.
                        if (childrenProvider == null || alphaProp == null || !((alphaProp.maxValue.invoke() as Number).toFloat() > 0.0f)) {
                            list = child.getChildren(false, false)
                            break // break of inner loop
                        }
                        val depth1 = depth + 1
                        consumer.invoke(ScrollCandidate(child, depth1, bounds, coordinator))
                        // The candidate's children go to this call, not onto the stack.
                        collectSemanticsNodes(child, depth1, consumer)
                    }
                }
            }
        }
    }
}
