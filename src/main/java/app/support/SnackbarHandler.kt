/*
 * Implements several callbacks whose meaning depends on what target is. The result callbacks
 * resume a continuation held in target, and only when its e() check passes. The inset listener
 * treats target as a k.i_2: it moves view R below the system insets and keeps a guard view sized
 * to the top inset. The content-type check compares against target, and serialize writes JSON
 * using settings held in target.
 */
package app.support

import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import d5.a0_2
import d5.r1_2
import d5.t0_2
import j5.n_2
import p.e1_2
import pro.listy.R
import java.io.IOException
import java.io.StringWriter

class SnackbarHandler(val target: Any?) : hp.e_2, n_2<Void?, k5.a_2>, a0_2 {
    override fun onResult(p0: Void?) {
        target as uu.i_2<Unit>
        if (target.e()) {
            target.resumeWith(Result.success(Unit))
        }
    }

    override fun a(e: k5.a_2) {
        target as uu.i_2<Unit>
        if (target.e()) {
            target.resumeWith(Result.failure(e))
        }
    }

    // Places the status guard view under the top inset and drops the top inset it covers.
    override fun b(v: View, insets: r1_2): r1_2 {
        // The top inset is saved here so it can later be compared with initialPadding, which
        // becomes 0 only when the guard takes over the top inset.
        val top = insets.d()
        target as k.i_2
        var initialPadding = insets.d()
        val collapsingToolbar = target.R

        var isGuardVisible = false
        if (collapsingToolbar != null && collapsingToolbar.layoutParams is ViewGroup.MarginLayoutParams) {
            val lp = target.R.layoutParams as ViewGroup.MarginLayoutParams
            var ltWouldChange = true
            if (target.R.isShown) {
                if (target.z0 == null) {
                    target.z0 = Rect()
                    target.A0 = Rect()
                }
                val sysInsets = target.z0
                val db = target.A0
                // Rect.set takes left, top, right and bottom, so the insets are copied from b(),
                // d(), c() and a() in that order.
                sysInsets[insets.b(), insets.d(), insets.c()] = insets.a()
                e1_2.a(target.X, sysInsets, db)
                val insetsTop = sysInsets.top
                val insetsLeft = sysInsets.left
                val insetsRight = sysInsets.right
                val wi = t0_2.e_2.a(target.X)
                val leftMargin = wi?.b() ?: 0
                val rightMargin = wi?.c() ?: 0
                // Margins are written, and layoutParams reassigned at the end, only when a value
                // really differs, which avoids needless layout passes.
                ltWouldChange =
                    lp.topMargin != insetsTop ||
                            lp.leftMargin != insetsLeft ||
                            lp.rightMargin != insetsRight
                if (ltWouldChange) {
                    lp.topMargin = insetsTop
                    lp.leftMargin = insetsLeft
                    lp.rightMargin = insetsRight
                }
                val context = target.G
                // The guard is created once, and only when the top inset is positive. It is as
                // tall as the top margin and is pinned to the top-left of X; later passes only
                // resize it.
                if (insetsTop > 0 && target.Z == null) {
                    target.Z = View(context).apply {
                        visibility = View.GONE
                    }
                    val glp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.topMargin, Gravity.TOP or Gravity.LEFT)
                    glp.leftMargin = leftMargin
                    glp.rightMargin = rightMargin
                    target.X.addView(target.Z, -1, glp)
                } else if (target.Z != null) {
                    val glp = target.Z.layoutParams as ViewGroup.MarginLayoutParams
                    if (glp.height != lp.topMargin || glp.leftMargin != leftMargin || glp.rightMargin != rightMargin) {
                        glp.height = lp.topMargin
                        glp.leftMargin = leftMargin
                        glp.rightMargin = rightMargin
                        target.Z.layoutParams = glp
                    }
                }
                val v1 = target.Z
                val isGuardShown = v1 != null
                // The colour is chosen only while the guard is hidden, and it follows the light
                // status bar flag.
                if (v1 != null && v1.visibility != View.VISIBLE) {
                    v1.setBackgroundColor(
                        if ((v1.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) context.getColor(R.color.abc_decor_view_status_guard_light)
                        else context.getColor(R.color.abc_decor_view_status_guard)
                    )
                }
                if (!target.e0 && isGuardShown) {
                    initialPadding = 0
                }
                isGuardVisible = isGuardShown
            } else if (lp.topMargin != 0) {
                lp.topMargin = 0
            } else {
                ltWouldChange = false
            }
            if (ltWouldChange) {
                target.R.layoutParams = lp
            }
        }
        // Visibility is set last, so the guard is hidden whenever R is missing, has no margin
        // layout params, or is not shown.
        val v1 = target.Z
        if (v1 != null) {
            v1.visibility = if (isGuardVisible) View.VISIBLE else View.GONE
        }
        var result = insets
        // New insets are built only when the top changes. For example, a top of 63 with a guard
        // shown and e0 false gives insets with top 0 and the same left, right and bottom.
        if (top != initialPadding) {
            val sdk = Build.VERSION.SDK_INT
            val b: r1_2.a_2 = if (sdk >= 34) {
                r1_2.d_2(insets)
            } else if (sdk >= 31) {
                r1_2.c_2(insets)
            } else if (sdk >= 30) {
                r1_2.b_2(insets)
            } else {
                r1_2.a_2(insets)
            }
            b.g(u4.b_2.c(insets.b(), initialPadding, insets.c(), insets.a()))
            result = b.b()
        }
        // If the view's dispatch returns different platform insets, those are wrapped for v and
        // returned instead.
        val platformInsets = result.f()
        if (platformInsets != null) {
            val dispatched = t0_2.c_2.b(v, platformInsets)
            if (dispatched != platformInsets) {
                return r1_2.g(v, dispatched)
            }
        }
        return result
    }

    override fun c(contentType: hp.d_2): Boolean =
        contentType.i(target as hp.d_2)

    /**
     * An IOException is swallowed, so the result is whatever text reached the writer before the
     * failure.
     */
    fun serialize(content: Any?): String {
        val writer = StringWriter()
        try {
            val settings = target as di.d_2
            val jsonWriter = di.e_2(writer, settings.a, settings.b, settings.c, settings.d)
            jsonWriter.h(content)
            jsonWriter.j()
            // Flushing b pushes any buffered text into the StringWriter before it is read.
            jsonWriter.b.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }
}
