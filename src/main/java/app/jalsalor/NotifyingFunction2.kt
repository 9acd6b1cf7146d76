/*
 * Backs three two-argument callbacks selected by kind, each reading target as a different type.
 * Kind 0 calls BottomSheetContent for a stored option list. Kind 1 feeds a ListIconsFragment's
 * edit mode, icons and selection callback into ListIconsHost. Any other kind records an incoming
 * change set on an observer with compare-and-set, then passes a task to the observer's a when its
 * b() returns true.
 */
package app.jalsalor

import listiconsui.ListIconsHost
import pro.listy.presentation.listicons.ListIconsFragment

class NotifyingFunction2(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * changed is ignored; the list becomes target and kind is fixed at 0.
     */
    constructor(changed: Int, target: ArrayList<*>) : this(target, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> run {
                val composerImpl = p1 as k1.m_2
                p2 as Int
                // p2 is not used; the flag word passed on comes from c3.e_2.m(1) instead.
                val updatedChanged = c3.e_2.m(1)
                BottomSheetContent(
                    target as ArrayList<*>,
                    composerImpl,
                    updatedChanged
                )
                Unit
            }

            1 -> {
                val composerImpl = p1 as k1.m_2
                val p2Int = p2 as Int
                if (composerImpl.D(p2Int and 1, (p2Int and 3) != 2)) {
                    val fragment = target as ListIconsFragment
                    val state = fragment.isEditMode()
                    val provider = fragment.listIconsProvider
                    // The provider's icons must be a LinkedHashMap, or the cast throws; its values
                    // are what dr.r_2.w0 receives.
                    val icons = dr.r_2.w0((provider.icons as LinkedHashMap<*, *>).values)
                    val fragmentChanged = composerImpl.m(fragment)
                    var onIconSelected = composerImpl.g()
                    // The onIconSelected reference is cached. It is rebuilt and stored through F
                    // only when m reports the fragment changed or the cached value is the empty
                    // sentinel.
                    if (fragmentChanged || onIconSelected == k1.m_2.a_2.a) {
                        val reference = fragment::onIconSelected
                        composerImpl.F(reference)
                        onIconSelected = reference
                    }
                    val function = onIconSelected as (String) -> Unit
                    ListIconsHost(state, icons, function, composerImpl, 0)
                } else {
                    composerImpl.x()
                }
                Unit
            }

            else -> run {
                val newSet = p1 as Set<*>
                p2 as v1.f_2?
                while (true) {
                    val observer = target as v1.v_2
                    val pending = observer.b
                    val last = pending.get()
                    // Merges the new change set with the ones still waiting to be handled.
                    val next = when (last) {
                        null -> newSet
                        is Set<*> -> bt.f_2.q(arrayOf(last, newSet))
                        is List<*> -> dr.r_2.g0(last, bt.f_2.p(newSet))
                        else -> k1.s_2.b("Unexpected notification")
                    }

                    // A successful swap returns at once. A failed swap is retried while the
                    // reference still holds last. Once another thread has stored a different
                    // value, the outer loop recomputes next from that value, so no change set is
                    // lost.
                    do {
                        if (pending.compareAndSet(last, next)) {
                            if (observer.b()) {
                                val task = n00.a_2(observer, 5)
                                observer.a.invoke(task)
                            }
                            return Unit
                        }
                    } while (pending.get() === last)
                }

                Unit
            }
        }
    }
}
