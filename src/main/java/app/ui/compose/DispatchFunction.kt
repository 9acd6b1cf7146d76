/*
 * Packs several unrelated single-argument actions into one Function1, with `kind` choosing the
 * branch and `captured` supplying the context. Kind 0 turns a node's shape, brush and width into a
 * border draw callback. It keeps a path, bitmap, canvas and draw scope cached on the node between
 * calls. Kind 1 computes a selection's bounding rectangle in the event's coordinates, and kind 7
 * fills an HTTP request builder from a Request. The other kinds set builder fields, place lazy
 * items, map offsets, format collection elements or merge strings. Branches cast their inputs
 * unchecked, so a mismatched `kind` fails with ClassCastException.
 */
package app.ui.compose

import android.graphics.Bitmap
import androidx.compose.ui.layout.y_2
import app.auth.AuthCredentials.Credential
import app.auth.SignInRequest.Builder
import app.json.JsonValue
import app.network.http.Headers
import app.network.http.MediaType
import app.network.http.RequestHelpers
import app.network.http.RequestKind
import app.network.profile.ProfileHelpers
import app.network.request.RequestBuilder
import app.network.typeinfo.TypeInfo
import app.postgrest.Request
import app.ui.checks.Logger
import app.ui.conversion.DensityUtils
import app.ui.coordinates.ColorUtils2
import app.ui.drawing.CanvasDrawScope
import app.ui.drawing.DrawParams
import app.ui.drawing.DrawStyle
import app.ui.drawing.FillStyle
import app.ui.geometry.DrawRect
import app.ui.geometry.OffsetHolder
import app.ui.geometry.PackedOffset
import app.ui.geometry.SizeUtils
import app.ui.graphics.BitmapSize
import app.ui.graphics.CanvasBitmap
import app.ui.graphics.ColorAlpha
import app.ui.graphics.ColorStop
import app.ui.graphics.ColorValues
import app.ui.graphics.PathFactory
import app.ui.graphics.PathOps
import app.ui.graphics.ShapeOutline
import app.ui.helpers.DrawScope
import app.ui.layout.PlacementEvent
import app.ui.lazy.Item
import app.ui.presenter.Presenter
import app.compose.ComposeHelpers
import app.ui.selection.ComposeHelpers2
import app.ui.shapes.ColorUtils
import app.ui.state.StateCallback
import app.ui.text.PackedSelection
import app.ui.unit.PackedFloat
import app.ui.unit.PackedIntOffset
import app.util.StringUtils
import app.util.text.StringUtils2
import app.util.values.Callbacks
import com.google.android.gms.internal.measurement.b7_2
import io.github.jan.supabase.postgrest.query.Returning
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * `captured` is read as a different type in each branch. Every `kind` above 7 falls into the final
 * string-merging branch.
 */
class DispatchFunction(
    val captured: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val drawScope = p as DrawScope
                val borderNode = captured as ImporterViewState
                val callback: Any
                // Drawing goes ahead only when the scaled border width is non-negative and the
                // smaller side of the size is positive. Otherwise an empty drawable is returned.
                if (drawScope.getDensity() * borderNode.borderWidth >= 0.0f && SizeUtils.minDimension(drawScope.measure.size()) > 0.0f) {
                    // A border width equal to zero is drawn as a one-pixel hairline. Any other
                    // width is scaled by density and rounded up, e.g. density 2 and width 1.5 give
                    // ceil(3.0) = 3.
                    val strokeCeil = if (PackedFloat.areEqual(borderNode.borderWidth, 0.0f)) 1.0f else ceil(drawScope.getDensity() * borderNode.borderWidth)
                    val floatToRawIntBits = 2f
                    // The stroke is capped at half the smaller side, rounded up. For example,
                    // stroke 3 on a 100x4 size gives min(3, ceil(4/2)) = 2, so halfWidth is 1.
                    val minValue = min(strokeCeil, ceil(SizeUtils.minDimension(drawScope.measure.size()) / floatToRawIntBits))
                    val halfWidth = minValue / floatToRawIntBits
                    // Offsets and sizes are packed as two floats in one long: x in the high bits, y in the low bits.
                    val convertTo = (java.lang.Float.floatToRawIntBits(halfWidth).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(halfWidth).toLong() and 4294967295L)
                    // Packs the inset size: each dimension shrinks by minValue, which is halfWidth
                    // on each side. A 100x4 size with minValue 2 gives 98x2.
                    val b2 = (java.lang.Float.floatToRawIntBits(java.lang.Float.intBitsToFloat((drawScope.measure.size() shr 32).toInt()) - minValue).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(java.lang.Float.intBitsToFloat((drawScope.measure.size() and 4294967295L).toInt()) - minValue).toLong() and 4294967295L)
                    // Twice the capped width. With the numbers above this is 4, which is not
                    // greater than the smaller side 4, so b3 is false.
                    val strokeWidth = minValue * floatToRawIntBits
                    // The stroke covers the whole area, so the shape is filled instead of outlined.
                    val b3 = strokeWidth > SizeUtils.minDimension(drawScope.measure.size())
                    // The outline is built for the full size and layout direction. Three outline
                    // types are handled below, and any other type reaches the throw.
                    val outline = borderNode.shape.createOutline(drawScope.measure.size(), drawScope.measure.getLayoutDirection(), drawScope)
                    if (outline is ShapeOutline.Rounded) {
                        val brush = borderNode.brush
                        val pathOutline = outline
                        if (b3) {
                            // In the filled case the outline path goes straight to the callback,
                            // and no bitmap is prepared.
                            callback = drawScope.onDraw(DrawOffsetCallback(0, pathOutline, brush))
                        } else {
                            val colorFilter: ColorStop?
                            val operand: Int
                            // Only a ColorAlpha brush gets a ColorStop built from its color at
                            // full alpha, along with operand 1. `operand` is later used when
                            // allocating the bitmap and when matching the cached one.
                            if (brush is ColorAlpha) {
                                colorFilter = ColorStop(5, ColorValues.withAlpha(1.0f, brush.color))
                                operand = 1
                            } else {
                                operand = 0
                                colorFilter = null
                            }
                            // The outline path's bounds set both the bitmap size and the
                            // translation applied before drawing into it.
                            val mTopLeft = pathOutline.path.bounds()
                            // The cache lives on the node and is created only once. Later draws
                            // reuse its path, bitmap, canvas and scope instead of reallocating
                            // them every frame.
                            if (borderNode.cache == null) {
                                borderNode.cache = CanvasCache(0)
                            }
                            val canvasCache0 = borderNode.cache!!
                            var borderPath = canvasCache0.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                canvasCache0.path = borderPath
                            }
                            // The cached path still holds the previous frame's geometry, so it is
                            // reset. It is then rebuilt as the bounds rectangle combined with the
                            // outline, which forms the mask used in the clearing draw below.
                            borderPath.reset()
                            PathOps.addRect(borderPath, mTopLeft)
                            borderPath.combine(borderPath, pathOutline.path, 0)
                            val objectRef = Ref.ObjectRef<CanvasBitmap>()
                            val boundsWidth = ceil(mTopLeft.right - mTopLeft.left).toInt()
                            // Packs the bounds size with each side rounded up, width high and
                            // height low. A bounds width from 0.5 to 10.2 gives ceil(9.7) = 10.
                            val bitmapSize = (boundsWidth.toLong() shl 32) or (ceil(mTopLeft.bottom - mTopLeft.top).toInt().toLong() and 4294967295L)
                            val cache = borderNode.cache!!
                            var mBitmap = cache.bitmap
                            var mPaint = cache.canvas
                            // The cached bitmap can be reused when its config is the default one or the requested one.
                            var configMatches = false
                            val currentConfig = if (mBitmap != null) BitmapSize(mBitmap.configId()) else null
                            // A cached config value of 0 matches whatever `operand` is. Any other
                            // value must equal `operand`. With no cached bitmap, configMatches
                            // stays false.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val currentConfig2 = if (mBitmap != null) BitmapSize(mBitmap.configId()) else null
                                if (currentConfig2 != null && operand == currentConfig2.value) {
                                    configMatches = true
                                }
                            } else {
                                configMatches = true
                            }
                            var reuse = false
                            // Reuse needs three things: both a bitmap and a canvas in the cache, a
                            // bitmap at least as wide and tall as the draw size, and a matching
                            // config. Failing any of these leads to a new allocation.
                            if (mBitmap != null && mPaint != null) {
                                val widthF = java.lang.Float.intBitsToFloat((drawScope.measure.size() shr 32).toInt())
                                val androidBitmap: Bitmap = mBitmap.bitmap
                                if (!(widthF > androidBitmap.width) && !(java.lang.Float.intBitsToFloat((drawScope.measure.size() and 4294967295L).toInt()) > androidBitmap.height) && configMatches) {
                                    reuse = true
                                }
                            }
                            if (!reuse) {
                                // The result of b7_2.a, called with the packed width, height and
                                // `operand`, replaces the cached bitmap. A canvas over it replaces
                                // the cached canvas.
                                mBitmap = b7_2.a((bitmapSize shr 32).toInt(), (bitmapSize and 4294967295L).toInt(), operand)
                                cache.bitmap = mBitmap
                                mPaint = ComposeHelpers.canvasOf(mBitmap)
                                cache.canvas = mPaint
                            }
                            var bitmapDrawScope = cache.drawScope
                            if (bitmapDrawScope == null) {
                                bitmapDrawScope = CanvasDrawScope()
                                cache.drawScope = bitmapDrawScope
                            }
                            val drawSize = DensityUtils.toSize(bitmapSize)
                            val layoutDirection3 = drawScope.measure.getLayoutDirection()
                            // The cached scope's density, direction, canvas and size are saved,
                            // then pointed at the bitmap. They are put back after drawing, so the
                            // shared scope does not keep this frame's values.
                            val canvas = bitmapDrawScope.state
                            val paperModel = canvas.density
                            val previousDirection = canvas.layoutDirection
                            val paper = canvas.canvas
                            val convertTo2 = canvas.size
                            canvas.density = drawScope
                            canvas.layoutDirection = layoutDirection3
                            canvas.canvas = mPaint!!
                            canvas.size = drawSize
                            mPaint.save()
                            // A reused bitmap still holds the previous frame, so its whole area is
                            // cleared first.
                            mBitmap!!.bitmap.eraseColor(0)
                            // Translating by minus the bounds' top-left moves the outline so its
                            // bounds start at the bitmap origin. The outer finally undoes this.
                            val offsetX = -mTopLeft.left
                            val offsetY = -mTopLeft.top
                            val drawContext = bitmapDrawScope.drawContext
                            drawContext.transform.translate(offsetX, offsetY)
                            try {
                                val outlinePath = pathOutline.path
                                // The outline is stroked at strokeWidth, which is twice the capped
                                // width. The clearing pass then leaves only the part inside the
                                // outline.
                                val stroke = DrawParams(strokeWidth)
                                bitmapDrawScope.drawPath(outlinePath, brush, style = stroke)
                                val width = java.lang.Float.intBitsToFloat((bitmapDrawScope.size() shr 32).toInt())
                                val one = 1f
                                // These factors grow the mask by one pixel per dimension about the
                                // centre. For example, a bitmap 10 wide gives (10 + 1) / 10 = 1.1.
                                val scaleX = (width + one) / java.lang.Float.intBitsToFloat((bitmapDrawScope.size() shr 32).toInt())
                                val scaleY = (java.lang.Float.intBitsToFloat((bitmapDrawScope.size() and 4294967295L).toInt()) + one) / java.lang.Float.intBitsToFloat((bitmapDrawScope.size() and 4294967295L).toInt())
                                val center = bitmapDrawScope.center()
                                val previousSize = drawContext.size()
                                drawContext.canvas().save()
                                try {
                                    drawContext.transform.scale(scaleX, scaleY, center)
                                    // Blend mode 0 clears: the mask (the bounds less the outline)
                                    // erases the stroke's outer half.
                                    bitmapDrawScope.drawPath(borderPath, brush, blendMode = 0)
                                } finally {
                                    // Canvas state and draw size are restored even if the mask
                                    // draw throws.
                                    drawContext.canvas().restore()
                                    drawContext.setSize(previousSize)
                                }
                            } finally {
                                drawContext.transform.translate(-offsetX, -offsetY)
                            }
                            mPaint.restore()
                            canvas.density = paperModel
                            canvas.layoutDirection = previousDirection
                            canvas.canvas = paper
                            canvas.size = convertTo2
                            val mCorners2 = mBitmap!!
                            // The finished bitmap is prepared and stored in objectRef. The
                            // callback reads the bitmap from there together with the bounds,
                            // packed size and optional color filter.
                            mCorners2.prepareToDraw()
                            objectRef.element = mCorners2
                            callback = drawScope.onDraw(DrawCallback(mTopLeft, objectRef, bitmapSize, colorFilter))
                        }
                    } else if (outline is ShapeOutline.Generic) {
                        val brush = borderNode.brush
                        val roundOutline = outline
                        // A round rect judged simple by ColorUtils.isSimple is drawn from the
                        // top-left radius alone. The inset offset, inset size and a stroke of
                        // minValue are passed along, and no path is built.
                        val isSimple = ColorUtils.isSimple(roundOutline.roundRect)
                        val roundRect = roundOutline.roundRect
                        if (isSimple) {
                            val cornerRadius = roundRect.topLeftRadius
                            val stroke = DrawParams(minValue)
                            callback = drawScope.onDraw(GenericCallback(b3, brush, cornerRadius, halfWidth, minValue, convertTo, b2, stroke))
                        } else {
                            // As above, the path lives in the node's lazily created cache and is
                            // reset before every rebuild.
                            if (borderNode.cache == null) {
                                borderNode.cache = CanvasCache(0)
                            }
                            val canvasCache2 = borderNode.cache!!
                            var roundPath = canvasCache2.path
                            if (roundPath == null) {
                                roundPath = PathFactory.create()
                                canvasCache2.path = roundPath
                            }
                            roundPath.reset()
                            PathOps.addRoundRect(roundPath, roundRect)
                            if (!b3) {
                                // Cut out the inner rounded rect, shrunk by the stroke width.
                                val innerPath = PathFactory.create()
                                // The inner rect runs from minValue to size minus minValue, and
                                // each corner radius is shrunk by minValue. For example, width 50
                                // with minValue 2 gives left 2 and right 48.
                                val innerRight = roundRect.width() - minValue
                                val innerBottom = roundRect.height() - minValue
                                val topLeftRadius = CornerRadiusUtils.shrink(minValue, roundRect.topLeftRadius)
                                val topRightRadius = CornerRadiusUtils.shrink(minValue, roundRect.topRightRadius)
                                val bottomLeftRadius = CornerRadiusUtils.shrink(minValue, roundRect.bottomLeftRadius)
                                val bottomRightRadius = CornerRadiusUtils.shrink(minValue, roundRect.bottomRightRadius)
                                PathOps.addRoundRect(innerPath, DrawRect(minValue, minValue, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                                roundPath.combine(roundPath, innerPath, 0)
                            }
                            // When b3 is set the inner cut is skipped, so the path covers the
                            // whole round rect.
                            callback = drawScope.onDraw(PathCallback(0, roundPath, brush))
                        }
                    } else {
                        if (outline !is ShapeOutline.Empty) {
                            throw NoWhenBranchMatchedException()
                        }
                        val rectBrush = borderNode.brush
                        // In the filled case the rect is drawn from the origin at full size.
                        // Otherwise the rect is inset by halfWidth and stroked at minValue, so the
                        // stroke's outer edge meets the bounds. For example, halfWidth 1 and
                        // minValue 2 give a stroke spanning 0 to 2.
                        val topLeft = if (b3) 0L else convertTo
                        val borderSize = if (b3) drawScope.measure.size() else b2
                        val drawParams: DrawStyle = if (b3) FillStyle.INSTANCE else DrawParams(minValue)
                        callback = drawScope.onDraw(PassCallback(rectBrush, topLeft, borderSize, drawParams))
                    }
                } else {
                    callback = drawScope.onDraw(EmptyDrawable(0))
                }
                return callback
            }
            1 -> {
                val location = p as PlacementEvent
                val offsetHolder = captured as ComposeHelpers2
                // A detached layout state counts as absent, and the rect falls back to Zero.
                var drawNode = offsetHolder.layoutState
                val mLocation: OffsetHolder
                if (drawNode != null) {
                    if (drawNode.detached) {
                        drawNode = null
                    }
                    if (drawNode != null) {
                        val offsetMapping = offsetHolder.offsetMapping
                        val selection = offsetHolder.value().selection
                        val selector1 = PackedSelection.DEFAULT
                        // The selection packs its start in the high 32 bits and its end in the low
                        // 32 bits. Each one goes through offsetMapping before cursor lookups.
                        val startOffset = offsetMapping.map((selection shr 32).toInt())
                        val endOffset = offsetHolder.offsetMapping.map((offsetHolder.value().selection and 4294967295L).toInt())
                        var left = 0L
                        val mCoordinates = offsetHolder.layoutState?.coordinates()
                        if (mCoordinates != null) {
                            // The two handle positions are converted to root coordinates. `left`
                            // and `right` stay 0 when coordinates are missing.
                            left = mCoordinates.localToRoot(offsetHolder.handlePosition(true))
                        }
                        var right = 0L
                        val mCoordinates2 = offsetHolder.layoutState?.coordinates()
                        if (mCoordinates2 != null) {
                            right = mCoordinates2.localToRoot(offsetHolder.handlePosition(false))
                        }
                        var top = 0f
                        val mCoordinates3 = offsetHolder.layoutState?.coordinates()
                        if (mCoordinates3 != null) {
                            val layoutResult = drawNode.layoutResult()
                            val cursorTop = if (layoutResult != null) layoutResult.result.cursorRect(startOffset).top else 0f
                            // Only the y of the cursor rect's top, converted to root, is kept,
                            // since x is packed as 0. Without a layout result the top defaults to
                            // 0.
                            top = java.lang.Float.intBitsToFloat((mCoordinates3.localToRoot((java.lang.Float.floatToRawIntBits(0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(cursorTop).toLong() and 4294967295L)) and 4294967295L).toInt())
                        }
                        var bottom = 0f
                        val mCoordinates4 = offsetHolder.layoutState?.coordinates()
                        if (mCoordinates4 != null) {
                            val layoutResult = drawNode.layoutResult()
                            val cursorTop = if (layoutResult != null) layoutResult.result.cursorRect(endOffset).top else 0f
                            bottom = java.lang.Float.intBitsToFloat((mCoordinates4.localToRoot((java.lang.Float.floatToRawIntBits(0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(cursorTop).toLong() and 4294967295L)) and 4294967295L).toInt())
                        }
                        val leftX = (left shr 32).toInt()
                        val rightX = (right shr 32).toInt()
                        val minX = min(java.lang.Float.intBitsToFloat(leftX), java.lang.Float.intBitsToFloat(rightX))
                        val maxX = max(java.lang.Float.intBitsToFloat(leftX), java.lang.Float.intBitsToFloat(rightX))
                        // The top is the higher of the two cursor tops. The bottom is the lower
                        // handle y plus 25 density-scaled units, so density 2 and maxY 100 give
                        // 150.
                        val minY = min(top, bottom)
                        val maxY = max(java.lang.Float.intBitsToFloat((left and 4294967295L).toInt()), java.lang.Float.intBitsToFloat((right and 4294967295L).toInt()))
                        val bottomEdge = drawNode.core.densityScope.getDensity() * 25 + maxY
                        mLocation = OffsetHolder(minX, minY, maxX, bottomEdge)
                    } else {
                        mLocation = OffsetHolder.Zero
                    }
                } else {
                    mLocation = OffsetHolder.Zero
                }
                val mMethod = offsetHolder.layoutState?.coordinates()
                if (mMethod == null) {
                    // Missing coordinates are only logged. The result then stays Zero because the
                    // attach check below fails.
                    Logger.d("Required value was null.")
                }
                var headers = OffsetHolder.Zero
                // The rect is moved into the event's coordinate space only when both layouts are
                // attached. Otherwise Zero is returned.
                if (mMethod?.isAttached() == true && location.isAttached()) {
                    val topLeft = mLocation.topLeft()
                    headers = ComposeHelpers.rectOf(location.localPositionOf(ColorUtils2.resolve(mMethod), topLeft), mLocation.size())
                }
                return headers
            }
            2 -> {
                val offset = p as PackedOffset
                val t1 = captured as Presenter
                // The packed offset is mapped from the presenter's source to its target through
                // its transform and wrapped again.
                return PackedOffset(t1.transform(t1.source, offset.packed, t1.target))
            }
            3 -> {
                // A collection containing itself prints a placeholder instead of recursing into
                // its own toString.
                return if (p === captured as AbstractCollection<*>) "(this Collection)" else p.toString()
            }
            4 -> {
                val a0 = p as Builder
                val s1 = captured as Credential
                // Provider, token and nonce are copied from the credential, and options are always
                // cleared.
                a0.provider = s1.provider
                a0.token = s1.token
                a0.nonce = s1.nonce
                a0.options = null
                return Unit
            }
            5 -> {
                val t1 = captured as StateCallback
                t1.accept(p)
                return Unit
            }
            6 -> {
                val t1 = p as y_2.a_2
                val t2 = captured as ArrayList<*>
                val count1 = t2.size
                var j: Int = 0
                while (j < count1) {
                    val item6 = t2.get(j) as Item
                    j++
                    if (item6.position == Int.MIN_VALUE) {
                        Logger.a("position() should be called first")
                    }
                    val mRows = item6.placeables
                    var k: Int = 0
                    val mNeeded = mRows.size
                    while (k < mNeeded) {
                        val estimator7 = mRows.get(k)
                        // `offsets` holds two ints per placeable, x then y. Placeable k reads
                        // entries 2k and 2k+1, so k = 1 reads entries 2 and 3, and the pair is
                        // then added to baseOffset.
                        val headerRow = k * 2
                        val count = item6.offsets
                        val offset2 = PackedIntOffset.plus((count.get(headerRow).toLong() shl 32) or (count.get(headerRow + 1).toLong() and 4294967295L), item6.baseOffset)
                        // isLayered picks between y_2.a_2.w and y_2.a_2.s for the placement call.
                        if (item6.isLayered) {
                            y_2.a_2.w(t1, estimator7, offset2)
                        } else {
                            y_2.a_2.s(t1, estimator7, offset2)
                        }
                        k++
                    }
                }
                return Unit
            }
            7 -> {
                val sequence = p as RequestBuilder
                val request = captured as Request
                sequence.method = request.method()
                // The JSON content type is set before the request's own headers are appended.
                RequestHelpers.contentType(sequence, MediaType.Application.JSON)
                val requestHeaders = request.headers()
                val headerBuilder = sequence.headers
                headerBuilder.appendAll(requestHeaders)
                // The preferences are joined with commas into one Prefer header, set after the
                // appended headers.
                headerBuilder.set("Prefer", request.preferences().joinToString(","))
                val parameters = sequence.url.parameters
                // Each URL parameter's string value is turned into a value list before being
                // appended to the query parameters.
                val path = request.urlParameters().mapValues { entry -> StringUtils.toValueList(entry.value as String) }
                val properties9 = Headers(path)
                Callbacks.appendAll(parameters.values, properties9)
                // Only a Representation return mode adds its `b` field as the `select` query
                // parameter.
                if (request.returning() is Returning.Representation) {
                    val returning = request.returning()
                    parameters.set("select", (returning as Returning.Representation).b)
                }
                val body1 = request.body
                if (body1 != null) {
                    sequence.body = body1
                    // typeOf can throw at runtime. The body type info then falls back to a null
                    // KType.
                    val bodyType: KType? = try {
                        typeOf<JsonValue>()
                    } catch (e: Throwable) {
                        null
                    }
                    sequence.setBodyType(TypeInfo(JsonValue::class, bodyType))
                }
                // A non-blank schema goes in Content-Profile for every method except GET and HEAD,
                // which use Accept-Profile. A blank schema adds neither header.
                if (!request.schema().isBlank()) {
                    val requestKind2 = sequence.method
                    if (requestKind2 != RequestKind.GET && requestKind2 != RequestKind.HEAD) {
                        ProfileHelpers.header(sequence, "Content-Profile", request.schema())
                    } else {
                        ProfileHelpers.header(sequence, "Accept-Profile", request.schema())
                    }
                }
                return Unit
            }
            else -> {
                val t = p as String
                val t3 = captured as String
                // A blank input is kept only when it is at least as long as the captured string.
                // Otherwise the captured string is returned, so "" against "ab" yields "ab".
                if (t.isBlank()) {
                    if (t.length < t3.length) {
                        return t3
                    }
                    return t
                }
                // Non-blank input is merged with the captured string, which comes first, through
                // StringUtils2.combine.
                return StringUtils2.combine(t3, t)
            }
        }
    }
}
