package app.jalsalor

import android.content.res.Configuration
import android.content.res.Resources
import app.compose.FieldPreparedSelection
import h3.Savers
import h3.TextLayoutResultHolder
import n3.DeleteSurroundingCommand
import pro.listy.presentation.itemoptions.ItemOptionsFragment
import pro.listy.presentationcommon.model.ItemUiModel

// Several one-argument callbacks share this class; i selects which body runs.
class IngredientsMapper(@JvmField val i: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (i) {
        0 -> { (p1 as ItemOptionsFragment.Listener).onClear(); Unit }
        // This is true only when the uiMode night bits (mask 0x30) equal UI_MODE_NIGHT_YES (0x20).
        1 -> ((p1 as Resources).configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        2 -> Unit
        3 -> {
            val list = p1 as List<*>
            // Spans are optional, so false or null gives null spans.
            val spansValue = list[1]
            val spans = if (spansValue == false || spansValue == null) {
                null
            } else {
                (Savers.annotationRangeListSaver.b as Function1<Any?, Any?>).invoke(spansValue) as List<*>
            }
            // The text at index 0 is required; null throws at !!.
            val text = list[0] as String?
            TextLayoutResultHolder(spans, text!!)
        }
        4 -> Unit
        5 -> {
            val prepared = p1 as FieldPreparedSelection
            // A null offset gives null. Otherwise the count after the cursor is the offset minus
            // the low 32 bits of selection; for example, 8 and 3 give 5.
            prepared.getLineEndOffset()?.let { offset ->
                DeleteSurroundingCommand(0, offset.toInt() - (prepared.selection and 0xffffffffL).toInt())
            }
        }
        // This reads the list attribute, not a single value.
        6 -> (p1 as ItemUiModel).attributes("INGREDIENTS")
        else -> Unit
    }
}
