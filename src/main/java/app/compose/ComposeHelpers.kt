/*
 * Gathers several unrelated helpers in one class. An integer kind picks which measurement source
 * get() reads, neighbors() lists a callable's overridden descriptors for a depth-first walk, and
 * createItem() builds an item with a derived status. The companion holds restartable composables:
 * directionalContent works out a side and semantics from text direction and handle crossing, then
 * hands them to showContent, which remembers an ExposureSink and opens a popup. Each composable
 * folds per-parameter change bits into a dirty mask, skips when nothing changed, and registers a
 * restart block that calls it again with bit 1 set. drawToCache draws into a bitmap, canvas and
 * draw scope kept in shared static fields on ExposureEvent, and the type helpers rewrap Kotlin
 * types with or without an enhancement.
 */
package app.compose

import alignment.Alignment
import alignment.Alignments
import android.graphics.Canvas
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import app.state.ComposeState
import app.state.ComposerImpl
import app.threadlocal.ComposableContent
import app.threadlocal.ComposableLambdas
import app.ui.compose.DateUtils
import app.ui.geometry.OffsetHolder
import app.ui.helpers.BitmapConversions
import app.ui.helpers.Colors
import app.ui.helpers.ImageBitmap
import color.ColorFactory
import com.google.android.gms.internal.measurement.b7_2
import com.google.android.gms.internal.measurement.gc_2
import com.google.android.gms.internal.measurement.pe_2
import com.google.android.gms.internal.measurement.qe_2
import com.google.android.gms.internal.measurement.yc_2
import com.google.android.gms.internal.measurement.zc_2
import descriptors.CallableDescriptor
import direction.TextDirection
import drawcache.ExportOptionsLayoutHelper
import drawscope.DrawScopeImpl
import drawscope.DrawScopes
import graph.Dfs
import items.Item
import items.ItemStatus
import items.ItemType
import measurement.FlagSupplier
import platform.Inspection
import platform.PlatformLocals
import platform.ViewConfiguration
import popup.PopupProperties
import popup.Popups
import popup.SecureFlagPolicy
import semantics.Semantics
import spacing.Spacers
import strings.Strings
import support.Entry
import types.FlexibleType
import types.FlexibleTypeWithEnhancement
import types.KotlinType
import types.SimpleType
import types.SimpleTypeWithEnhancement
import types.TypeWithEnhancement
import types.UnwrappedType

/**
 * The kind is fixed at construction and only get() reads it; the companion builds instances with
 * kinds 10, 11 and 12.
 */
class ComposeHelpers(@JvmField val kind: Int) : Dfs.Neighbors<CallableDescriptor?>, FlagSupplier<Any?> {

    /**
     * This constructor ignores its argument and sets kind 8, which get() serves from its else
     * branch.
     */
    constructor(dateUtils: DateUtils) : this(8)

    /**
     * Kinds 10 and 11 each have their own source, and every other kind, 8 and 12 included, reads
     * the third one; kind 11 converts its value to Int before returning it.
     */
    override fun get(): Any? {
        return when (kind) {
            10 -> (pe_2.x.w.w as qe_2).a()
            11 -> gc_2.x.get().u0().toInt()
            else -> (yc_2.x.w.w as zc_2).c()
        }
    }

    /**
     * The depth-first walk uses this as its edge function, so a null descriptor or a null
     * overridden list becomes an empty list and the walk stops there.
     */
    override fun neighbors(current: CallableDescriptor?): Iterable<CallableDescriptor?> {
        if (current != null) {
            val overridden = current.overriddenDescriptors()
            if (overridden != null) {
                return overridden
            }
        }
        return emptyList()
    }

    fun createItem(
        groupId: Long,
        type: ItemType,
        title: String,
        url: String,
        cover: String,
        isVideo: Boolean,
        markPending: Boolean
    ): Item {
        // PENDING needs both conditions: with markPending false any url gives ACTIVE, and with
        // markPending true a url that Strings.isBlank accepts also gives ACTIVE.
        val status = if (markPending && !Strings.isBlank(url)) ItemStatus.PENDING else ItemStatus.ACTIVE
        // Each timestamp comes from its own now() call rather than from one shared value.
        val createdAt = DateUtils.now()
        val updatedAt = DateUtils.now()
        return Item(
            title = title,
            originalLink = url,
            coverUrl = cover,
            isVideo = isVideo,
            groupId = groupId,
            type = type,
            status = status,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }

    companion object {
        const val KIND_NONE = 0

        /**
         * These three shared instances line up with the three branches of get(): 10, 11, and 12
         * through the else branch.
         */
        @JvmField
        val SOURCE_PRIMARY = ComposeHelpers(10)

        @JvmField
        val SOURCE_SECONDARY = ComposeHelpers(11)

        @JvmField
        val SOURCE_TERTIARY = ComposeHelpers(12)

        /**
         * The Android Canvas wraps the bitmap behind image, so whatever is drawn on the returned
         * canvas lands in that image's pixels.
         */
        @JvmStatic
        fun createCanvas(image: app.ui.helpers.Bitmap): app.ui.helpers.Canvas {
            val canvas = app.ui.helpers.Canvas()
            canvas.internalCanvas = Canvas(BitmapConversions.asAndroidBitmap(image))
            return canvas
        }

        @JvmStatic
        fun showContent(
            content: IntSizeHolder,
            alignment: Alignment,
            handle: ComposableContent,
            state: ComposeState,
            flags: Int
        ) {
            // Every composable here brackets its body in a restart group; endRestartGroup below
            // has to run on both the execute path and the skip path.
            val composer: ComposerImpl = state.startRestartGroup(-1090171650)
            var dirty = flags
            // Each parameter owns a three-bit slot in flags. If the caller left the slot at zero,
            // the value is compared here and the slot gets its upper bit (4) when changed or its
            // lower bit (2) when not; bit 8 in the slot switches to an instance comparison.
            if ((flags and 6) == 0) {
                dirty = (if (if ((flags and 8) == 0) composer.changed(content) else composer.changedInstance(content)) 4 else 2) or flags
            }
            if ((flags and 48) == 0) {
                dirty = dirty or (if (composer.changed(alignment)) 32 else 16)
            }
            if ((flags and 384) == 0) {
                dirty = dirty or (if (composer.changedInstance(handle)) 256 else 128)
            }
            // 147 is bit 1 plus the lower bits 2, 16 and 128 of the three slots, so the second
            // argument is false only when every slot reports unchanged and bit 1 is clear.
            if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                // A fresh sink is needed when alignment reads changed (32) or content reads
                // changed (4), or, with bit 8 set, when an instance check now finds content
                // changed.
                val changed = ((dirty and 112) == 32) or
                    ((dirty and 14) == 4 || ((dirty and 8) != 0 && composer.changed(content)))
                var remembered: Any? = composer.rememberedValue()
                // The sink is also built on first composition, when the remembered slot still
                // holds the Empty sentinel.
                if (changed || remembered === ComposeState.Companion.Empty) {
                    remembered = ExposureSink(alignment, content)
                    composer.updateRememberedValue(remembered)
                }
                // Shifting by 3 moves handle's slot bits (128, 256, 512) into 1024..4096, the slot
                // of the popup's fourth argument, and 384 fills the slot of the third argument,
                // the properties.
                Popups.popup(
                    remembered as ExposureSink,
                    null,
                    PopupProperties(false, SecureFlagPolicy.Inherit, false),
                    handle,
                    composer,
                    ((dirty shl 3) and 7168) or 384,
                    2
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // On recomposition the block replays the same arguments with bit 1 set in flags.
                scope.updateBlock = { restartComposer: ComposeState, _: Int ->
                    showContent(content, alignment, handle, restartComposer, flags or 1)
                }
            }
        }

        /**
         * Each Long packs two floats, the high 32 bits first; offset (10f, 20f) with size (30f,
         * 40f) yields left 10, top 20, right 40, bottom 60.
         */
        @JvmStatic
        fun unpackRect(offset: Long, size: Long): OffsetHolder {
            val left = java.lang.Float.intBitsToFloat((offset shr 32).toInt())
            val top = java.lang.Float.intBitsToFloat((offset and 4294967295L).toInt())
            val right = java.lang.Float.intBitsToFloat((size shr 32).toInt()) + left
            val bottom = java.lang.Float.intBitsToFloat((size and 4294967295L).toInt()) + top
            return OffsetHolder(left, top, right, bottom)
        }

        @JvmStatic
        fun directionalContent(
            content: IntSizeHolder,
            flag: Boolean,
            direction: TextDirection,
            handlesCrossed: Boolean,
            minTouchTargetSize: Long,
            lineHeight: Float,
            modifier: Modifier,
            state: ComposeState,
            flags: Int
        ) {
            // This opens a restart group with parameter slots in the same layout as showContent,
            // extended to seven parameters.
            val composer: ComposerImpl = state.startRestartGroup(-466280168)
            var dirty = flags
            if ((flags and 6) == 0) {
                dirty = (if (if ((flags and 8) == 0) composer.changed(content) else composer.changedInstance(content)) 4 else 2) or flags
            }
            if ((flags and 48) == 0) {
                dirty = dirty or (if (composer.changed(flag)) 32 else 16)
            }
            if ((flags and 384) == 0) {
                dirty = dirty or (if (composer.changed(direction.ordinal)) 256 else 128)
            }
            if ((flags and 3072) == 0) {
                dirty = dirty or (if (composer.changed(handlesCrossed)) 2048 else 1024)
            }
            // This slot is marked unchanged without any comparison, and resolvedDirty later clears
            // it again with 57344.
            if ((flags and 24576) == 0) {
                dirty = dirty or 8192
            }
            // The modifier slot sits at 1572864, so changed sets 1048576 and unchanged sets
            // 524288.
            if ((1572864 and flags) == 0) {
                dirty = if (composer.changed(modifier)) {
                    dirty or 1048576
                } else {
                    dirty or 524288
                }
            }
            var offset = minTouchTargetSize
            // 533651 covers bit 1 and the lower bits of the slots that get set above (2, 16, 128,
            // 1024, 8192, 524288), so the body is skipped only when all of them read unchanged.
            if (composer.shouldExecute(dirty and 1, (dirty and 533651) != 533650)) {
                composer.startDefaults()
                val resolvedDirty: Int
                // On a call without bit 1, or when defaults are invalid, offset is replaced by the
                // constant below and the caller's minTouchTargetSize is not used; on a restart
                // call the stored offset passed back through the restart block is kept.
                if ((flags and 1) == 0 || composer.defaultsInvalid()) {
                    resolvedDirty = dirty and 57344.inv()
                    // Unspecified size
                    offset = 9205357640488583168L
                } else {
                    composer.skipToGroupEnd()
                    resolvedDirty = dirty and 57344.inv()
                }
                composer.endDefaults()
                // When flag is true, isLeft holds for Ltr with uncrossed handles or Rtl with
                // crossed ones; for example flag true, Ltr, not crossed gives isLeft true. When
                // flag is false the result is inverted.
                val isLeft = if (flag) {
                    (direction == TextDirection.Ltr && !handlesCrossed) || (direction == TextDirection.Rtl && handlesCrossed)
                } else {
                    !((direction == TextDirection.Ltr && !handlesCrossed) || (direction == TextDirection.Rtl && handlesCrossed))
                }
                // isLeft picks topRight and anything else picks topLeft, so the alignment is the
                // mirror of the computed side.
                val alignment = if (isLeft) Alignments.topRight else Alignments.topLeft
                val contentFlags = resolvedDirty and 14
                // isLeft is compared every time because it is derived from several inputs and has
                // no slot of its own.
                val changed =
                    ((resolvedDirty and 112) == 32) or
                        (contentFlags == 4 || ((resolvedDirty and 8) != 0 && composer.changedInstance(content))) or
                        composer.changed(isLeft)
                var remembered: Any? = composer.rememberedValue()
                if (changed || remembered === ComposeState.Companion.Empty) {
                    remembered = HandleSemanticsBlock(content, flag, isLeft)
                    composer.updateRememberedValue(remembered)
                }
                // The remembered block supplies the semantics added on top of the caller's
                // modifier.
                val semanticsModifier = Semantics.semantics(modifier, false, remembered as HandleSemanticsBlock)
                // The view configuration is read from the composition locals and captured by the
                // lambda together with the resolved offset.
                val viewConfiguration = composer.consume(PlatformLocals.viewConfiguration) as ViewConfiguration
                // Only content's slot is passed on; 384 fills handle's slot, so showContent takes
                // its value as given and does not compare the lambda again.
                showContent(
                    content,
                    alignment,
                    ComposableLambdas.rememberLambda(
                        1365123137, HandleContent(
                            viewConfiguration,
                            offset,
                            isLeft,
                            semanticsModifier,
                            content
                        ), composer
                    ),
                    composer,
                    contentFlags or 384
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block sends the resolved offset rather than the original
                // minTouchTargetSize, and with bit 1 set that offset survives the defaults step.
                scope.updateBlock = { restartComposer: ComposeState, _: Int ->
                    directionalContent(
                        content,
                        flag,
                        direction,
                        handlesCrossed,
                        offset,
                        lineHeight,
                        modifier,
                        restartComposer,
                        flags or 1
                    )
                }
            }
        }

        @JvmStatic
        fun actionContainer(
            modifier: Modifier,
            action: () -> Any?,
            flag: Boolean,
            state: ComposeState,
            flags: Int
        ) {
            val composer: ComposerImpl = state.startRestartGroup(2111672474)
            // Only modifier's slot respects the caller's bits; action and flag are always
            // compared, through an instance check and an equality check.
            val dirty = ((if ((flags and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or flags
            } else {
                flags
            }) or (if (composer.changedInstance(action)) 32 else 16)) or (if (composer.changed(flag)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                val sizedModifier = g_2.m(
                    modifier,
                    HandleDefaults.width,
                    HandleDefaults.height
                )
                val factory = ConfigProvider(action, flag)
                // The spacer draws nothing by itself; its output comes from the modifier chain,
                // which ends with the ConfigProvider factory built from action and flag.
                Spacers.spacer(c_2.a(sizedModifier, Inspection.noInspectorInfo, factory), composer)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = { restartComposer: ComposeState, _: Int ->
                    actionContainer(modifier, action, flag, restartComposer, flags or 1)
                }
            }
        }

        @JvmStatic
        fun createEmpty(): Entry {
            return Entry(null)
        }

        @JvmStatic
        fun drawToCache(scope: ExportOptionsLayoutHelper, radius: Float): ImageBitmap {
            // The side is twice the radius rounded up, so radius 4.2 asks for a 10 by 10 bitmap.
            val size = Math.ceil(radius.toDouble()).toFloat().toInt() * 2
            var bitmap = ExposureEvent.cachedBitmap
            var canvas = ExposureEvent.cachedCanvas
            var drawScope = ExposureEvent.cachedDrawScope

            // The cached bitmap is reused only while it is large enough
            if (bitmap == null || canvas == null ||
                size > bitmap.androidBitmap.width || size > bitmap.androidBitmap.height
            ) {
                // A replacement bitmap always gets a new canvas too, because the cached canvas
                // draws into the old bitmap.
                bitmap = b7_2.a(
                    size,
                    size,
                    1
                )
                ExposureEvent.cachedBitmap = bitmap
                canvas = createCanvas(bitmap)
                ExposureEvent.cachedCanvas = canvas
            }
            // The draw scope is created once and then reused, whatever the bitmap size.
            if (drawScope == null) {
                drawScope = DrawScopeImpl()
                ExposureEvent.cachedDrawScope = drawScope
            }

            val layoutDirection = scope.params.layoutDirection
            val androidBitmap = bitmap.androidBitmap
            val width = androidBitmap.width.toFloat()
            val height = androidBitmap.height.toFloat()
            // The scope size is taken from the actual bitmap, which may be larger than the
            // requested side, with width in the high 32 bits and height in the low 32 bits.
            val bitmapSize = (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(height).toLong() and 4294967295L)
            val params = drawScope.drawParams

            // The shared scope's four draw parameters are saved here so they can be put back after
            // drawing.
            val previousDensity = params.density
            val previousLayoutDirection = params.layoutDirection
            val previousCanvas = params.canvas
            val previousSize = params.size

            params.density = scope
            params.layoutDirection = layoutDirection
            params.canvas = canvas
            params.size = bitmapSize

            canvas.save()
            // The first fill covers the whole scope size. The next rect and the circle each get a
            // packed Long whose halves both equal radius, plus the radius for the circle.
            DrawScopes.drawRect(drawScope, Colors.black, drawScope.size(), 0.0f, 58)
            DrawScopes.drawRect(
                drawScope,
                ColorFactory.color(4278190080L),
                (java.lang.Float.floatToRawIntBits(radius).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                    radius
                ).toLong() and 4294967295L),
                0.0f,
                120
            )
            DrawScopes.drawCircle(
                drawScope,
                ColorFactory.color(4278190080L),
                radius,
                (java.lang.Float.floatToRawIntBits(radius).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                    radius
                ).toLong() and 4294967295L),
                null,
                120
            )
            canvas.restore()

            // Restore the original drawing context to leave the shared instances in a clean state
            params.density = previousDensity
            params.layoutDirection = previousLayoutDirection
            params.canvas = previousCanvas
            params.size = previousSize

            // The returned bitmap is the shared cached instance, so the next call draws over the
            // pixels a caller may still be holding.
            return bitmap
        }

        @JvmStatic
        fun getFlexibleDelegate(type: KotlinType): KotlinType? {
            // This gives the enhancement of a TypeWithEnhancement and null for any other type.
            return (type as? TypeWithEnhancement)?.enhancement()
        }

        @JvmStatic
        fun withOrigin(unwrapped: UnwrappedType, origin: KotlinType): UnwrappedType {
            // The enhancement is taken from origin; when origin has none, replaceOrigin returns
            // the plain form of unwrapped.
            return replaceOrigin(unwrapped, getFlexibleDelegate(origin))
        }

        @JvmStatic
        fun replaceOrigin(unwrapped: UnwrappedType, enhancement: KotlinType?): UnwrappedType {
            // Existing enhancement wrappers are peeled off recursively through origin() first. The
            // bare type comes back as is when enhancement is null or equal to it; otherwise a
            // SimpleType or FlexibleType is rewrapped, and any other kind throws.
            return when (unwrapped) {
                is TypeWithEnhancement -> replaceOrigin(unwrapped.origin(), enhancement)
                else -> if (enhancement == null || enhancement == unwrapped) unwrapped else when (unwrapped) {
                    is SimpleType -> SimpleTypeWithEnhancement(unwrapped, enhancement)
                    is FlexibleType -> FlexibleTypeWithEnhancement(unwrapped, enhancement)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
