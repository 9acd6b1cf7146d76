/*
 * Runs one of four one-argument bodies, chosen by kind, and casts captured and p1 to the types
 * that body needs. Kind 0 rebuilds a text layout result from an ItemOptionsState snapshot and
 * appends it to the list argument. Kind 1 renders a KTypeProjection as text. Kind 2 adds the three
 * element descriptors of a TripleSerializer. Any other kind sets a cursor selection handle on a
 * semantics receiver. If the captured value does not match the kind, the first cast throws a
 * ClassCastException.
 */
package app.callbacks

import app.compose.HandlePosition
import app.compose.SelectionHandle
import app.compose.SemanticsKeys
import app.compose.TextSelectionHolder
import e2.ColorStop
import e3.SemanticsReceiver
import h3.MultiParagraph
import h3.MultiParagraphIntrinsics
import h3.TextLayoutInput
import h3.TextLayoutResult
import h3.TextLayoutResultHolder
import kotlin.jvm.internal.m0_2
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import lv.DescriptorBuilder
import nv.TripleSerializer
import q0.Handle

// Several one-argument callbacks share this class; kind selects which body runs.
class MixedLambdaA(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val list = p1 as MutableList<Any?>
                val state = captured as ItemOptionsState
                val snapshot = state.snapshot()
                // The style's color comes from longSource when that is non-null and falls back to
                // ColorStop.unspecified, so the layout uses the current color instead of the one
                // stored in style.
                val style = state.style.copy(color = state.longSource?.value() ?: ColorStop.unspecified)
                val layoutDirection = snapshot.layoutDirection
                var result: TextLayoutResult? = null
                // A layout is built only when the snapshot has a layout direction, a density, a
                // paragraph and paragraph intrinsics. If any of these is missing, result stays
                // null and nothing is added to the list.
                if (layoutDirection != null) {
                    val density = snapshot.density
                    if (density != null) {
                        val text = TextLayoutResultHolder(snapshot.text)
                        if (snapshot.paragraph != null && snapshot.paragraphIntrinsics != null) {
                            val constraints = snapshot.prevConstraints and 0x1fffffffcL.inv()
                            // The TextLayoutInput and the new MultiParagraphIntrinsics get the
                            // same text, style, density and font resolver, so both describe one
                            // layout. layoutSize is taken from the snapshot and is not measured
                            // again here.
                            result = TextLayoutResult(
                                TextLayoutInput(
                                    text,
                                    style,
                                    emptyList(),
                                    snapshot.maxLines,
                                    snapshot.softWrap,
                                    snapshot.overflow,
                                    density,
                                    layoutDirection,
                                    snapshot.fontFamilyResolver,
                                    constraints,
                                ),
                                MultiParagraph(
                                    MultiParagraphIntrinsics(
                                        text,
                                        style,
                                        emptyList(),
                                        density,
                                        snapshot.fontFamilyResolver,
                                    ),
                                    constraints,
                                    snapshot.maxLines,
                                    snapshot.overflow,
                                ),
                                snapshot.layoutSize,
                            )
                        }
                    }
                }
                if (result != null) {
                    list.add(result)
                }
                // Returns true only when a result was appended, so the caller can tell whether the
                // list grew.
                result != null
            }
            1 -> {
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection, which renders as "*".
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // For an m0_2 type, the text from i(true) is used; any other type, including
                    // null, falls back to toString. For example, an OUT projection whose type
                    // renders as "String" becomes "out String".
                    val typeText = (type as? m0_2)?.i(true) ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> {
                            typeText
                        }
                        KVariance.IN -> {
                            "in " + typeText
                        }
                        KVariance.OUT -> {
                            "out " + typeText
                        }
                    }
                }
            }
            2 -> {
                val builder = p1 as DescriptorBuilder
                val serializer = captured as TripleSerializer<*, *, *>
                // Elements are added in the fixed order first, second, third, and each one takes
                // the descriptor of the matching component serializer.
                builder.element("first", serializer.firstSerializer.descriptor)
                builder.element("second", serializer.secondSerializer.descriptor)
                builder.element("third", serializer.thirdSerializer.descriptor)
                Unit
            }
            else -> {
                (p1 as SemanticsReceiver).set(
                    SemanticsKeys.handleInfo,
                    SelectionHandle(
                        Handle.Cursor,
                        (captured as TextSelectionHolder).text(),
                        HandlePosition.Middle,
                        true,
                    ),
                )
                // This branch runs for every kind other than 0 to 2. It sets a Cursor handle at
                // the Middle position, takes the text from the captured TextSelectionHolder, and
                // returns Unit.
                Unit
            }
        }
}
