/*
 * Routes a two-argument call to one of four bodies picked by kind, and each body reads the shared
 * target field as a different type. Kind 0 builds the sheet column around BottomSheetContent for
 * an option list. Kind 2 renders the item-added screen from its fragment's view model. Kind 1
 * routes a value into a state holder by its type, and any other kind computes a retry delay. The
 * composing kinds take a composer as p1 and an Int flag word as p2. Each kind must be paired with
 * a target of the matching type, or the casts throw ClassCastException.
 */
package app.jalsalor

import android.content.Context
import designsystem.AppColors
import itemadded.ItemAddedContent
import itemadded.ItemAddedViewModel
import app.itemadded.NavigateToItemAction
import pro.listy.R
import pro.listy.presentation.onboarding.itemAddedScreen.ItemAddedScreenFragment
import pro.listy.presentationcommon.model.ItemUiModel
import uistate.ItemAddedUiState

class ComposeSwitchFunction2(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val previous = target
        return when (kind) {
            0 -> {
                val composerImpl = p1 as k1.m_2
                val p2Int = p2 as Int
                // The body runs only when composerImpl.D returns true for bit 0 of p2Int and for
                // whether bits 0–1 differ from 2; for example, p2Int = 2 passes false as the
                // second argument. Otherwise x() is called and the body is skipped.
                if (composerImpl.D(p2Int and 1, (p2Int and 3) != 2)) {
                    val sheetModifier = androidx.compose.foundation.layout.g_2.r(
                        androidx.compose.foundation.layout.g_2.c(
                            androidx.compose.ui.input.nestedscroll.a_2.a(
                                androidx.compose.ui.e_2.a_2.b,
                                androidx.lifecycle.a1_2.u(composerImpl),
                                null
                            ),
                            1.0f
                        ),
                        null,
                        3
                    )
                    val cornerRadius = 12f
                    // Rounded top corners with the sheet background.
                    val backgroundModifier = androidx.compose.foundation.a_2.c(
                        androidx.lifecycle.z0_2.d(
                            sheetModifier,
                            p0.i_2.d(cornerRadius, cornerRadius, 0.0f, 0.0f, 12)
                        ),
                        AppColors.instance.background,
                        e2.t0_2.a
                    )
                    val columnLayout = h0.t_2.a(h0.e_2.c, x1.c_2.a_2.m, composerImpl, 0)
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.y())
                    val currentComposite = composerImpl.A()
                    val finalModifier = androidx.compose.ui.c_2.c(backgroundModifier, composerImpl)
                    val nodeFactory = w2.e_2.a_2.b_4
                    // A null from w() stops this branch: k1.b4_2.a() is called, then a
                    // NullPointerException is thrown, so nothing below runs.
                    if (composerImpl.w() == null) {
                        k1.b4_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.t()
                    // o() decides whether C gets nodeFactory or B is called instead; exactly one
                    // of the two runs on each pass.
                    if (composerImpl.o()) {
                        composerImpl.C(nodeFactory)
                    } else {
                        composerImpl.B()
                    }
                    k1.b4_2.b(columnLayout, composerImpl, w2.e_2.a_2.f_4)
                    k1.b4_2.b(currentComposite, composerImpl, w2.e_2.a_2.e_4)
                    val setCompositeKeyHash = w2.e_2.a_2.i
                    // The hash is pushed only when o() is true or the value from g() differs from
                    // currentCompositeKeyHash, so an unchanged hash skips the call.
                    if (composerImpl.o() || composerImpl.g() != currentCompositeKeyHash) {
                        aj.h_2.g(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    k1.b4_2.b(finalModifier, composerImpl, w2.e_2.a_2.c_4)
                    // target must be the ArrayList of option pairs that BottomSheetContent
                    // expects.
                    val items = previous as ArrayList<*>
                    BottomSheetContent(items, composerImpl, 0)
                    composerImpl.K()
                } else {
                    composerImpl.x()
                }
                Unit
            }
            // p1 is only cast to Int and is otherwise unused. The three type checks are
            // independent, so a value that is more than one of k1.i_2, k1.a3_2 and k1.o2_2 goes
            // through every matching step, in that order.
            1 -> run {
                p1 as Int
                val stateHolder = previous as s1.n_2
                if (p2 is k1.i_2) {
                    var pending = stateHolder.h

                    // stateHolder.h is created on first need through w.v0_2.a() and stored back,
                    // so later k1.i_2 values reuse the same object.
                    if (pending == null) {
                        pending = w.v0_2.a()
                        stateHolder.h = pending
                    }

                    pending.j(p2)
                    stateHolder.f.e(p2)
                }

                if (p2 is k1.a3_2) {
                    stateHolder.e(p2)
                }

                if (p2 is k1.o2_2) {
                    p2.d()
                }

                Unit
            }
            2 -> {
                val composerImpl = p1 as k1.m_2
                val p2Int = p2 as Int
                if (composerImpl.D(p2Int and 1, (p2Int and 3) != 2)) {
                    val itemAdded = previous as ItemAddedScreenFragment
                    // Both uiState and isListContext come from the fragment's view model, starting
                    // from ItemAddedUiState(false, 127) and false until real values arrive.
                    val uiState = ae.a_2.j(
                        (itemAdded.viewModelDelegate.value as ItemAddedViewModel).uiState,
                        ItemAddedUiState(false, 127),
                        composerImpl,
                        0
                    )
                    val isListContextState = ae.a_2.j(
                        (itemAdded.viewModelDelegate.value as ItemAddedViewModel).isListContext,
                        false,
                        composerImpl,
                        48
                    )
                    val item = (uiState.value as ItemAddedUiState).item
                    // With no item, only the M(10199012) and E() pair runs and no content is
                    // drawn. The item branch passes its own key, 8504769, to M before its E().
                    if (item != null) {
                        composerImpl.M(8504769)
                        val itemType = itemAdded.args.itemType
                        val context: Context = itemAdded.z0()
                        // The noun follows the item type's enum ordinal. Ordinals 2 and 5 and any
                        // above 17 fall to the empty string, which gives an empty title. For
                        // example, ordinal 3 gives the book noun, which is then lowercased.
                        val target = when (itemType.value.ordinal) {
                            0 -> context.getString(R.string.list_test_noun)
                            1 -> context.getString(R.string.item_type_movie_noun)
                            3 -> context.getString(R.string.item_type_book_noun)
                            4 -> context.getString(R.string.item_type_tv_show_noun)
                            6 -> context.getString(R.string.list_recipes_noun)
                            7 -> context.getString(R.string.list_apps_noun)
                            8 -> context.getString(R.string.item_type_videogames_noun)
                            9 -> context.getString(R.string.list_manga_noun)
                            10 -> context.getString(R.string.list_musicalbums_noun)
                            11 -> context.getString(R.string.list_anime_noun)
                            12 -> context.getString(R.string.list_musicsongs_noun)
                            13 -> context.getString(R.string.list_podcasts_noun)
                            14 -> context.getString(R.string.list_boardgames_noun)
                            15 -> context.getString(R.string.list_musicartists_noun)
                            16 -> context.getString(R.string.list_wines_noun)
                            17 -> context.getString(R.string.list_beers_noun)
                            else -> ""
                        }
                        // This local target shadows the class field of the same name and holds
                        // only the noun string.
                        val title = target.lowercase()
                        // Each of the three callbacks is cached. The value from g() is reused
                        // unless m reports a change for its inputs or the value still equals the
                        // empty sentinel; in either case a new one is built and handed to F. This
                        // first callback depends only on the fragment.
                        val fragmentChanged = composerImpl.m(itemAdded)
                        var fragmentAction = composerImpl.g()
                        val empty = k1.m_2.a_2.a
                        if (fragmentChanged || fragmentAction == empty) {
                            fragmentAction = b1.e_2(itemAdded, 3)
                            composerImpl.F(fragmentAction)
                        }
                        val onFragmentAction = fragmentAction as () -> Unit
                        // Unlike ||, the or operator evaluates both m calls every time, so the
                        // fragment and the item are each checked before the cache decision.
                        val navigateModifier =
                            composerImpl.m(itemAdded) or composerImpl.m(item)
                        var navigate = composerImpl.g()
                        if (navigateModifier || navigate == empty) {
                            navigate = NavigateToItemAction(itemAdded, item)
                            composerImpl.F(navigate)
                        }
                        val navigateAction = navigate as () -> Unit
                        val itemModifier =
                            composerImpl.m(itemAdded) or composerImpl.m(item)
                        var itemAction = composerImpl.g()
                        if (itemModifier || itemAction == empty) {
                            itemAction = nv.c0_2(1, itemAdded, item)
                            composerImpl.F(itemAction)
                        }
                        val onItemAction = itemAction as () -> Unit
                        val isListContext = isListContextState.value as Boolean
                        ItemUiModel.pattern
                        ItemAddedContent(
                            title,
                            onFragmentAction,
                            navigateAction,
                            onItemAction,
                            item,
                            isListContext,
                            null,
                            composerImpl,
                            32768
                        )
                        composerImpl.E()
                    } else {
                        composerImpl.M(10199012)
                        composerImpl.E()
                    }
                } else {
                    composerImpl.x()
                }
                Unit
            }
            else -> {
                // In this branch p1 is the retry context, p2 the attempt number, and target the
                // base delay function, which is called with both.
                val retryContext = p1 as zo.n0_2
                val attempt = p2 as Int
                val delayLambda = previous as h3.z_2
                val raw = retryContext.a
                val header = raw?.a()?.get("Retry-After")
                // Retry-After is in seconds; the delay is in milliseconds.
                val delayFromHeaderSeconds = header?.let { ru.n_2.v(it) }
                val delayFromHeaderMs = delayFromHeaderSeconds?.times(1000)
                // The larger of the computed delay and the header delay wins. When raw, the header
                // or its parsed value is null, the header side is 0. For example, a computed 2000
                // ms and a header parsed as 5 seconds give 5000 ms, while a computed 8000 ms beats
                // it.
                maxOf((delayLambda.invoke(retryContext, attempt) as Number).toLong(), delayFromHeaderMs ?: 0L)
            }
        }
    }
}
