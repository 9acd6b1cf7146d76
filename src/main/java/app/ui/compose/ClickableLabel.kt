/*
 * Draws painter in a layout node with the given alignment, scale and alpha, and adds a semantics
 * block built from label when label is non-null. The change state of every argument is first
 * folded into dirty, and D then decides whether the body runs or only x is called. The body fills
 * in defaulted arguments, caches the label properties and the measure policy through g and F, and
 * emits the node. At the end, the restart scope captures the resolved arguments.
 */
package app.ui.compose

import androidx.compose.ui.Modifier
import app.state.b4_2

/**
 * Emits a layout node that paints [painter]; a non-null [label] is attached through a semantics block.
 * The composer, the changed flags and the default mask are passed explicitly.
 */
fun ImageWithLabel(
    painter: i2.b_2,
    label: String?,
    modifier: Modifier,
    alignment: x1.c_2,
    contentScale: u2.g_2,
    alpha: Float,
    composer: k1.m_2,
    changed: Int,
    defaults: Int
) {
    val restartable = composer.r(1142754848)
    // Each argument has its own bit group in changed and dirty: 6 for painter, 0x30 for label,
    // 0x180 for modifier, 0xc00 for alignment, 0x6000 for scale, 0x30000 for alpha and 0x180000
    // for the trailing slot. The composer is asked only when that group is zero; for painter, 4 is
    // set if m returns true and 2 if not.
    var dirty = if ((changed and 6) == 0) {
        (if (restartable.m(painter)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartable.L(label)) 32 else 16)
    }
    // A set defaults bit fills the whole group (here 0x180), so the argument is not compared, and
    // its value is replaced only inside the body.
    val modifierDefault = defaults and 4
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartable.L(modifier)) 256 else 128)
    }
    val alignmentDefault = defaults and 8
    var currentAlignment = alignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartable.L(alignment)) 2048 else 1024)
    }
    val scaleDefault = defaults and 0x10
    var currentScale = contentScale
    if (scaleDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartable.L(contentScale)) 16384 else 8192)
    }
    val alphaDefault = defaults and 0x20
    var currentAlpha = alpha
    if (alphaDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (restartable.h(alpha)) 131072 else 65536)
    }
    // The seventh slot has no parameter, so its group is either defaulted by 0x40 or filled by
    // asking L about null.
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartable.L(null)) 1048576 else 524288)
    }
    // When D returns false, only x runs, and the current values keep the caller's arguments for
    // the restart lambda.
    if (restartable.D(dirty and 1, (0x92493 and dirty) != 599186)) {
        var semantics: Modifier = Modifier
        if (modifierDefault != 0) {
            currentModifier = semantics
        }
        if (alignmentDefault != 0) {
            currentAlignment = x1.c_2.a_2.e
        }
        if (scaleDefault != 0) {
            currentScale = u2.g_2.a_2.b
        }
        if (alphaDefault != 0) {
            currentAlpha = 1.0f
        }
        val emptyMarker = k1.m_2.a_2.a
        if (label != null) {
            restartable.M(1899234820)
            // For example, if changed is 0 and L reports the label changed, dirty gains 32 and the
            // properties are rebuilt; if the caller passed 16 in that group, the cached value is
            // reused.
            val labelChanged = (dirty and 0x70) == 32
            var properties = restartable.g()
            if (labelChanged || properties === emptyMarker) {
                properties = b0.f1_2(label, 0)
                restartable.F(properties)
            }
            semantics = e3.t_2.b(semantics, false, properties as (Any?) -> Any?)
            restartable.U(false)
        } else {
            // Each branch opens a group under its own key and closes it with U(false), so M and U
            // stay paired whichever way label goes.
            restartable.M(1899393602)
            restartable.U(false)
        }
        val painted = androidx.compose.ui.draw.b_2.a(
            androidx.lifecycle.z0_2.e(currentModifier.then(semantics)),
            painter,
            currentAlignment,
            currentScale,
            currentAlpha,
            null,
            2
        )
        var policy = restartable.g()
        if (policy === emptyMarker) {
            policy = b0.i1_2.a
            restartable.F(policy)
        }
        val measurePolicy = policy as u2.c0_2
        val hash = restartable.T.hashCode()
        val materialized = androidx.compose.ui.c_2.c(painted, restartable)
        val locals = restartable.P()
        val factory = w2.e_2.a_2.b_4
        restartable.t()
        if (restartable.S) {
            restartable.C(factory)
        } else {
            restartable.B()
        }
        b4_2.b(measurePolicy, restartable, w2.e_2.a_2.f_4)
        b4_2.b(locals, restartable, w2.e_2.a_2.e_4)
        b4_2.b(materialized, restartable, w2.e_2.a_2.c_4)
        val setHash = w2.e_2.a_2.i
        // The hash is written through y.b_2.a only when S is set or the stored value differs.
        if (restartable.S || restartable.g() != hash) {
            y.b_2.a(hash, restartable, hash, setHash)
        }
        restartable.U(true)
    } else {
        restartable.x()
    }
    // When W returns a scope, it receives a b0.g1_2 holding the resolved values along with the
    // original changed and defaults masks.
    val scope = restartable.W()
    if (scope != null) {
        scope.d = b0.g1_2(painter, label, currentModifier, currentAlignment, currentScale, currentAlpha, changed, defaults)
    }
}
