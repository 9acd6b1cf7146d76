package app.jalsalor

import app.compose.FieldPreparedSelection
import eo.HandlerMode
import eo.Plugin
import eo.RequestHandler
import j0.ListState
import n3.DeleteSurroundingCommand
import pro.listy.presentation.itemoptions.ItemOptionsFragment
import pro.listy.presentationcommon.model.ItemUiModel

// Several one-argument callbacks share this class; kind selects which body runs.
class StepsMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { (p1 as ItemOptionsFragment.Listener).onStepsChanged(); Unit }
        1 -> Unit
        2 -> {
            val list = p1 as List<*>
            // Any Number is accepted, and toInt truncates fractions. For example, 2.9 becomes 2.
            ListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
        }
        3 -> {
            val config = p1 as Plugin.Config
            // This replaces any handler already on the config.
            config.handler = RequestHandler(HandlerMode.instance)
            Unit
        }
        4 -> {
            val prepared = p1 as FieldPreparedSelection
            // A null offset gives null. Otherwise the count is the low 32 bits of selection minus
            // the offset; for example, 12 and 5 give 7.
            prepared.getLineStartOffset()?.let { offset ->
                DeleteSurroundingCommand((prepared.selection and 0xffffffffL).toInt() - offset.toInt(), 0)
            }
        }
        5 -> (p1 as ItemUiModel).attributes("STEPS")
        else -> 500L
    }
}
