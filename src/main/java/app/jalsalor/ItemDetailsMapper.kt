/*
 * Runs one of eight one-argument bodies, chosen by kind. Kinds 2 and 3 rebuild LinkStyles and
 * SpanStyle from saved lists whose positions are fixed, using the Savers functions for nested
 * values. Kind 4 formats a JSON entry as a quoted key, a colon and the value. Kind 5 builds a
 * delete command up to the next word. The default creates a StateViewModel.Holder from a
 * SavedStateHandle taken from the creation extras.
 */
package app.jalsalor

import a7.ColorValues
import androidx.lifecycle.createSavedStateHandle
import app.compose.FieldPreparedSelection
import e2.ColorStop
import e2.Shadow
import h3.LinkStyles
import h3.Savers
import h3.SpanStyle
import l3.FontStyle
import l3.FontSynthesis
import l3.FontWeight
import n3.DeleteSurroundingCommand
import n6.CreationExtras
import ov.JsonValue
import app.locale.LocaleList
import pro.listy.presentation.itemoptions.ItemOptionsFragment
import pro.listy.presentationcommon.model.ItemUiModel
import pv.JsonQuoting
import t3.BaselineShift
import t3.GeometricTransform
import t3.TextDecoration
import v6.StateViewModel
import w3.TextUnit

// Several one-argument callbacks share this class; kind selects which body runs.
class ItemDetailsMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0 and 1 return Unit. Kind 0 calls onDismiss on the listener; kind 1 ignores its
        // argument.
        0 -> { (p1 as ItemOptionsFragment.Listener).onDismiss(); Unit }
        1 -> Unit
        2 -> {
            val list = p1 as List<*>
            val restore = Savers.spanStyleSaver.b as Function1<Any?, Any?>
            val first = list[0]
            // In each slot, null and false both mean no style. Any other value goes through the
            // span-style saver's b function, and the four results keep their list order 0 to 3 in
            // the LinkStyles constructor.
            val style1 = if (first == false || first == null) null else restore.invoke(first) as SpanStyle
            val second = list[1]
            val style2 = if (second == false || second == null) null else restore.invoke(second) as SpanStyle
            val third = list[2]
            val style3 = if (third == false || third == null) null else restore.invoke(third) as SpanStyle
            val fourth = list[3]
            val style4 = if (fourth == false || fourth == null) null else restore.invoke(fourth) as SpanStyle
            LinkStyles(style1, style2, style3, style4)
        }
        3 -> {
            val list = p1 as List<*>
            val colorValue = list[0]
            // In the color slot, false means an unspecified color and any other non-null value is
            // read as an ARGB Int. Color, font size, letter spacing and background are asserted
            // non-null, while the other fields stay nullable.
            val color = (
                if (colorValue != null) {
                    if (colorValue == false) {
                        ColorStop(ColorStop.unspecified)
                    } else {
                        ColorStop(ColorValues.fromArgb(colorValue as Int))
                    }
                } else {
                    null
                }
                )!!
            val fontSizeValue = list[1]
            val textUnitRestore = Savers.textUnitSaver.restore
            // Font size and letter spacing are both restored with textUnitSaver.restore, and only
            // their value fields reach SpanStyle.
            val fontSize = (if (fontSizeValue != null) textUnitRestore.invoke(fontSizeValue) as TextUnit else null)!!
            val fontWeightValue = list[2]
            // Each optional nested field follows one rule: null or false gives null, and anything
            // else is passed to that field's saver b function.
            val fontWeight = if (fontWeightValue == false || fontWeightValue == null) {
                null
            } else {
                (Savers.fontWeightSaver.b as Function1<Any?, Any?>).invoke(fontWeightValue) as FontWeight
            }
            // Font style, synthesis and feature settings are stored as the objects themselves and
            // are only cast, unlike the fields restored through savers.
            val fontStyle = list[3] as FontStyle?
            val fontSynthesis = list[4] as FontSynthesis?
            val fontFeatureSettings = list[6] as String?
            val letterSpacingValue = list[7]
            val letterSpacing = (if (letterSpacingValue != null) textUnitRestore.invoke(letterSpacingValue) as TextUnit else null)!!
            val baselineShiftValue = list[8]
            val baselineShift = if (baselineShiftValue == false || baselineShiftValue == null) {
                null
            } else {
                (Savers.baselineShiftSaver.b as Function1<Any?, Any?>).invoke(baselineShiftValue) as BaselineShift
            }
            val transformValue = list[9]
            val geometricTransform = if (transformValue == false || transformValue == null) {
                null
            } else {
                (Savers.geometricTransformSaver.b as Function1<Any?, Any?>).invoke(transformValue) as GeometricTransform
            }
            val localeListValue = list[10]
            val localeList = if (localeListValue == false || localeListValue == null) {
                null
            } else {
                (Savers.localeListSaver.b as Function1<Any?, Any?>).invoke(localeListValue) as LocaleList
            }
            // Background, at index 11, is decoded the same way as color at index 0.
            val backgroundValue = list[11]
            val background = (
                if (backgroundValue != null) {
                    if (backgroundValue == false) {
                        ColorStop(ColorStop.unspecified)
                    } else {
                        ColorStop(ColorValues.fromArgb(backgroundValue as Int))
                    }
                } else {
                    null
                }
                )!!
            val decorationValue = list[12]
            val textDecoration = if (decorationValue == false || decorationValue == null) {
                null
            } else {
                (Savers.textDecorationSaver.b as Function1<Any?, Any?>).invoke(decorationValue) as TextDecoration
            }
            val shadowValue = list[13]
            val shadow = if (shadowValue == false || shadowValue == null) {
                null
            } else {
                (Savers.shadowSaver.b as Function1<Any?, Any?>).invoke(shadowValue) as Shadow
            }
            // Arguments follow SpanStyle's positional order, with color, font size, letter spacing
            // and background unwrapped to their raw values.
            SpanStyle(
                color.value,
                fontSize.value,
                fontWeight,
                fontStyle,
                fontSynthesis,
                null,
                fontFeatureSettings,
                letterSpacing.value,
                baselineShift,
                geometricTransform,
                localeList,
                background.value,
                textDecoration,
                shadow,
            )
        }
        4 -> {
            val entry = p1 as Map.Entry<String, JsonValue>
            val key = entry.key
            val value = entry.value
            val builder = StringBuilder()
            // The key is written through JsonQuoting.printQuoted, while the value is appended
            // through its own toString.
            JsonQuoting.printQuoted(builder, key)
            builder.append(':').append(value).toString()
        }
        5 -> {
            val prepared = p1 as FieldPreparedSelection
            // A null next-word offset gives null. Otherwise the command deletes nothing before the
            // cursor and, after it, the offset minus the low 32 bits of selection. For example,
            // offset 9 with low bits 4 deletes 5.
            prepared.getNextWordOffset()?.let { offset ->
                DeleteSurroundingCommand(0, offset.toInt() - (prepared.selection and 0xffffffffL).toInt())
            }
        }
        6 -> (p1 as ItemUiModel).attribute("COOKING_TIME")
        else -> StateViewModel.Holder((p1 as CreationExtras).createSavedStateHandle())
    }
}
