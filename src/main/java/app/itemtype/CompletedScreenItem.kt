/*
 * Lays out the single lazy-list item of the completed screen as a full-width column. The column
 * holds three ItemsGroup sections in fixed order: MyContentActionGroup, AddMoreActionGroup and
 * ImportActionGroup, with a bs.b_2.e call sized by R.dimen.small_padding between each pair.
 * listName is passed on as the add-more group's itemName, and each click lambda goes unchanged to
 * the group that shows its row.
 */
package app.itemtype

import app.ui.u5
import app.state.b4_2
import app.state.m_2
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel
import app.threadlocal.i_2

/**
 * The single composable item for the completed screen.
 */
class CompletedScreenItem(
    private val myContentClick: () -> Unit,
    private val listName: String,
    private val itemType: ItemTypeUiModel,
    private val addMoreClick: () -> Unit,
    private val tryAgainClick: () -> Unit,
    private val importClick: () -> Unit
) : Function3<j0.e_2, m_2, Int, Unit> {

    override fun invoke(
        lazyItemScope: j0.e_2,
        composer: m_2,
        changed: Int
    ) {
        if (composer.D(changed and 1, (changed and 0x11) != 16)) {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val columnModifier = androidx.compose.foundation.layout.g_2.c(modifier, 1.0f)

            // Emits a full-width column node holding the three action groups.
            val measurePolicy = h0.t_2.a(h0.e_2.c, x1.c_2.a_2.m, composer, 0)
            // The key hash is taken from composer.y() before t() is called, and it is written to
            // the node only when composer.o() is true or the value read by g() differs from it.
            val compositeKeyHash = composer.y().hashCode()
            val localMap = composer.A()
            val materializedModifier = androidx.compose.ui.c_2.c(columnModifier, composer)
            val nodeFactory = w2.e_2.a_2.b_4
            // When composer.w() returns null, b4_2.a() runs and a NullPointerException is then
            // thrown, so nothing below executes.
            if (composer.w() == null) {
                b4_2.a()
                throw NullPointerException()
            }
            composer.t()
            if (composer.o()) {
                composer.C(nodeFactory)
            } else {
                composer.B()
            }
            b4_2.b(measurePolicy, composer, w2.e_2.a_2.f_4)
            b4_2.b(localMap, composer, w2.e_2.a_2.e_4)
            val setCompositeKeyHash = w2.e_2.a_2.i
            if (composer.o() || composer.g() != compositeKeyHash) {
                aj.h_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            b4_2.b(materializedModifier, composer, w2.e_2.a_2.c_4)

            // Each group's content is wrapped by i_2.b with its own integer key and passed to
            // ItemsGroup with flags 48.
            ItemsGroup(null, i_2.b(-1989542648, MyContentActionGroup(myContentClick), composer), composer, 48)
            bs.b_2.e(
                androidx.compose.foundation.layout.g_2.d(modifier, u5.f(composer, R.dimen.small_padding)),
                composer
            )
            ItemsGroup(
                null,
                i_2.b(688390783, AddMoreActionGroup(listName, itemType, addMoreClick, tryAgainClick), composer),
                composer,
                48
            )
            bs.b_2.e(
                androidx.compose.foundation.layout.g_2.d(modifier, u5.f(composer, R.dimen.small_padding)),
                composer
            )
            ItemsGroup(null, i_2.b(-719819968, ImportActionGroup(importClick), composer), composer, 48)
            composer.K()
        } else {
            composer.x()
        }
    }
}
