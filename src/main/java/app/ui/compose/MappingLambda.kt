/*
 * A single function object whose selector picks one conversion: case 1 casts and returns Unit,
 * case 2 wraps an Int in l3.h0_2, and case 3 returns a view's parent, or null if that parent is
 * not a View. Case 4 returns the GRAPES attribute, and any other selector returns the ItemUiModel
 * summary.
 */
package app.ui.compose

import android.view.View
import android.view.ViewParent
import pro.listy.presentationcommon.model.ItemUiModel

class MappingLambda(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            1 -> {
                p1 as h3.a1_2
                return Unit
            }
            2 -> {
                l3.h0_2.x
                val intValue = p1 as Int
                return l3.h0_2(intValue)
            }
            3 -> {
                val view = p1 as View
                val parent: ViewParent? = view.parent
                return parent as? View
            }
            4 -> return (p1 as ItemUiModel).attributeValue("GRAPES")
            else -> {return (p1 as ItemUiModel).summary()}
        }
    }
}
