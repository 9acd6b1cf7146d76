/*
 * Four composables show an image loaded from imageUrl together with a fallback icon. Three of them
 * follow one pattern: combine change flags, build a modifier from a ratio and the cornerRadius
 * value, run the same setup sequence on restartGroup, pass fallbackIcon to a2_2.a, then hand a
 * request built from imageUrl and the local Context to u9.p_2.a. ImageWithLoading keeps four
 * remembered states that shape its modifier and icon, and passes them to StateMapper.
 * ImageWithPlaceholder keeps one remembered Boolean, and ImageWithIcon keeps none. MediaTypeImage
 * picks an ItemImageConfig from the CloudItem ordinal and runs MediaTypeImageContent, either
 * directly or inside a framed setup.
 */
package app.iconmenu

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.z0_2
import app.item.CloudItem
import app.ui.compose.ValueLambda
import app.ui.a2_2
import app.ui.u5
import e2.t0_2
import app.state.b4_2
import app.state.q1_2
import pro.listy.R

/**
 * Passes fallbackIcon to a2_2.a and applies backgroundColor only while the remembered Boolean is
 * true, and takes its ratio from a remembered state seeded by initialRatio. A null composer throws
 * NullPointerException because of the !! on it.
 */
fun ImageWithLoading(
    imageUrl: String?,
    fallbackIcon: i2.b_2,
    cornerRadius: Float,
    backgroundColor: Long,
    iconTint: Long,
    iconSize: Float,
    initialRatio: Float,
    padding: Float,
    composer: k1.m_2?,
    changed: Int
) {
    // modifierCompanion is the base of the padded modifier and of the icon's modifier, and is also
    // the else-value when backgroundColor is not applied.
    val modifierCompanion = androidx.compose.ui.e_2.a_2.b
    val restartGroup =
        composer!!.r(967279992)
    // Each checked parameter adds one of two values, the larger when its check returns true:
    // imageUrl adds 4 or 2, fallbackIcon 32 or 16, cornerRadius 2048 or 1024, and padding 67108864
    // or 33554432. initialRatio is not checked at all.
    val i = changed or (if (restartGroup.L(imageUrl)) 4 else 2) or (if (restartGroup.m(
            fallbackIcon
        )
    ) 32 else 16) or (if (restartGroup.h(
            cornerRadius
        )
    ) 2048 else 1024) or (if (restartGroup.k(
            backgroundColor
        )
    ) 16384 else 8192) or (if (restartGroup.k(
            iconTint
        )
    ) 131072 else 65536) or (if (restartGroup.h(
            iconSize
        )
    ) 1048576 else 524288) or (if (restartGroup.h(
            padding
        )
    ) 67108864 else 33554432)
    // 38347923 and 38347922 differ only by 1, so the comparison also needs bit 0 of i to be clear.
    // That same bit is passed separately as the first argument.
    if (restartGroup.D(
            i and 1,
            (38347923 and i) != 38347922
        )
    ) {
        restartGroup.v0()
        if ((changed and 1) != 0 && !restartGroup.c0()) {
            restartGroup.x()
        }
        restartGroup.V()
        // Each remembered state is reset when the image URL changes
        val z: Boolean = (i and 14) == 4
        var g = restartGroup.g()
        // g() returning k1.m_2.a_2.a also leads to a new state, which F then stores.
        if (z || g === k1.m_2.a_2.a) {
            // The load state starts at ImageLoadState.Idle. Within this function only StateMapper
            // receives it; nothing here reads its value.
            g = c5.b_2.y(ImageLoadState.Idle)
            restartGroup.F(g)
        }
        val mutableState = g as q1_2<Any?>
        val z2: Boolean = (i and 14) == 4
        var g2 = restartGroup.g()
        if (z2 || g2 === k1.m_2.a_2.a) {
            // The ratio state starts at initialRatio, and its current value is read on every pass
            // as the ratio argument of androidx.compose.foundation.layout.a_2.a. For example,
            // initialRatio 1.5 gives 1.5 until something writes the state.
            g2 = c5.b_2.y(initialRatio)
            restartGroup.F(g2)
        }
        val mutableState2 = g2 as q1_2<Float>
        val z3: Boolean = (i and 14) == 4
        var g3 = restartGroup.g()
        if (z3 || g3 === k1.m_2.a_2.a) {
            // The Boolean starts true. While it is true, both backgroundColor and the fallbackIcon
            // call are applied; once it is false, the modifier uses modifierCompanion and the icon
            // call is skipped.
            g3 = c5.b_2.y(true)
            restartGroup.F(g3)
        }
        val mutableState3 = g3 as q1_2<Boolean>
        val z4: Boolean = (i and 14) == 4
        var g4 = restartGroup.g()
        if (z4 || g4 === k1.m_2.a_2.a) {
            // Seeded with u2.g_2.a_2.b; its current value is what u9.p_2.a receives as value.
            g4 = c5.b_2.y(u2.g_2.a_2.b)
            restartGroup.F(g4)
        }
        val mutableState4 = g4 as q1_2<u2.g_2>
        // The padding arguments are 0, 2 × padding and padding, with a final 3. For example,
        // padding 8 passes 0, 16 and 8.
        val modifier = z0_2.d(
            androidx.compose.foundation.layout.a_2.a(
                androidx.compose.foundation.layout.g_2.o(
                    modifierCompanion, 0.0f, 2.0f * padding, padding, 3
                ),
                mutableState2.value,
                false
            ), p0.i_2.b(cornerRadius)
        ).then(
            if (mutableState3.value) androidx.compose.foundation.a_2.c(
                modifierCompanion, backgroundColor, t0_2.a
            ) else modifierCompanion
        )
        val d = h0.j_2.d(
            x1.c_2.a_2.e, false
        )
        // From here through the last b4_2.b call, restartGroup receives d, P2, P and c in that
        // order. Each b4_2.b call is paired with a different w2.e_2.a_2 member. The same sequence
        // recurs in every function here, with only the modifier and layout value changing.
        val P = restartGroup.T.hashCode()
        val P2 = restartGroup.P()
        val c = androidx.compose.ui.c_2.c(
            modifier, restartGroup
        )
        val aVar3 = w2.e_2.a_2.b_4
        restartGroup.t()
        if (restartGroup.S) restartGroup.C(aVar3)
        else restartGroup.B()
        b4_2.b(
            d, restartGroup, w2.e_2.a_2.f_4
        )
        b4_2.b(
            P2, restartGroup, w2.e_2.a_2.e_4
        )
        val hVar = w2.e_2.a_2.i
        // This != is Kotlin structural equality, so a stored Integer with the same value as P
        // counts as equal even if it is a different instance.
        if (restartGroup.S || restartGroup
                .g() != Integer.valueOf(P)
        ) {
            y.b_2.a(
                P, restartGroup, P, hVar
            )
        }
        b4_2.b(
            c, restartGroup, w2.e_2.a_2.c_4
        )
        // Each arm passes its own constant to M and closes with U(false), including the else arm,
        // which does nothing else.
        if (mutableState3.value) {
            restartGroup.M(
                -646908010
            )
            // (i shr 3) and 14 turns fallbackIcon's 32 or 16 into 4 or 2, and (i shr 6) and 7168
            // turns iconTint's 131072 or 65536 into 2048 or 1024. 48 is added as a constant.
            a2_2.a(
                fallbackIcon,
                null,
                androidx.compose.foundation.layout.g_2.l(
                    modifierCompanion, iconSize
                ),
                iconTint, restartGroup, (i shr 3) and 14 or 48 or ((i shr 6) and 7168), 0
            )
            restartGroup.U(
                false
            )
        } else {
            restartGroup.M(
                -646719344
            )
            restartGroup.U(
                false
            )
        }
        // The cast throws if the local value is null or is not a Context.
        val aVar = ha.f_2.a_2(
            restartGroup.v(
                AndroidCompositionLocals_androidKt.b_4
            ) as Context
        )
        // imageUrl, null included, is assigned to both c and e before a() builds gVar.
        aVar.c = imageUrl
        aVar.e = imageUrl
        val gVar = aVar.a()
        val f2FillElement = androidx.compose.foundation.layout.g_2.c
        val value = mutableState4.value
        // Boolean or does not short-circuit, so all four checks run. K is true if any of them
        // returns true.
        val K = restartGroup.L(mutableState) or restartGroup.L(mutableState4) or restartGroup.L(mutableState2) or restartGroup.L(
            mutableState3
        )
        var g5 = restartGroup.g()
        if (K || g5 === k1.m_2.a_2.a) {
            // StateMapper receives initialRatio and the same four state objects that the modifier,
            // icon and value read.
            g5 = StateMapper(initialRatio, mutableState4, mutableState2, mutableState3, mutableState)
            restartGroup.F(g5)
        }
        // The cast to (Any?) -> Unit checks only that g5 is a function of one argument, not its
        // parameter type.
        u9.p_2.a(
            gVar, f2FillElement, g5 as (Any?) -> Unit, value, restartGroup, 432, 1960
        )
        restartGroup.U(
            true
        )
    } else {
        // When D returns false, only x() runs; no state, modifier or request is built.
        restartGroup.x()
    }
    // Registers how this group is recomposed
    val s0 =
        restartGroup.W()
    // W() may return null, in which case nothing is stored. Otherwise d gets the original
    // arguments and changed, not the combined i.
    if (s0 != null) {
        s0.d = ImageWithLoadingUpdate(
            imageUrl, fallbackIcon, cornerRadius, backgroundColor, iconTint, iconSize, initialRatio, padding, changed
        )
    }
}

/**
 * Unlike ImageWithLoading, backgroundColor is always applied and the ratio comes straight from
 * aspectRatio. A single remembered Boolean decides whether fallbackIcon is passed to a2_2.a, and
 * MultiActionFunction receives that Boolean.
 */
fun ImageWithPlaceholder(
    imageUrl: String?,
    fallbackIcon: i2.b_2,
    aspectRatio: Float,
    modifier: androidx.compose.ui.e_2.a_2,
    cornerRadius: Float,
    backgroundColor: Long,
    iconTint: Long,
    iconSize: Float,
    imagePadding: Float,
    composer: k1.m_2?,
    changed: Int
) {
    // imagePadding is held in a var because the branch below can overwrite it, and the Update
    // object captures the overwritten value.
    var imagePadding = imagePadding
    val restartGroup =
        composer!!.r(-310649108)
    val i = changed or (if (restartGroup.L(imageUrl)) 4 else 2) or
            (if (restartGroup.m(fallbackIcon)) 32 else 16) or
            (if (restartGroup.h(aspectRatio)) 256 else 128) or
            (if (restartGroup.L(modifier)) 2048 else 1024) or
            (if (restartGroup.h(cornerRadius)) 16384 else 8192) or
            (if (restartGroup.k(backgroundColor)) 131072 else 65536) or
            (if (restartGroup.k(iconTint)) 1048576 else 524288) or
            (if (restartGroup.h(iconSize)) 8388608 else 4194304) or
            // No check runs for imagePadding; its place in the flags is filled by the constant
            // 100663296.
            100663296
    val z3 = (i and 38347923) == 38347922
    if (restartGroup.D(
            i and 1,
            !z3
        )
    ) {
        restartGroup.v0()
        // When bit 0 of changed is clear or c0() returns true, imagePadding becomes 16f regardless
        // of the argument; otherwise x() runs and the argument is kept. For example, changed 0
        // with imagePadding 4 ends with 16.
        if ((changed and 1) == 0 || restartGroup.c0()) imagePadding = 16.0f
        else restartGroup.x()
        restartGroup.V()
        // Uses the same rule as ImageWithLoading: the state is rebuilt only when the imageUrl
        // check adds 4 and changed sets neither 2 nor 8.
        val z = (i and 14) == 4
        var g = restartGroup.g()
        if (z || g === k1.m_2.a_2.a) {
            g = c5.b_2.y(true)
            restartGroup.F(g)
        }
        val mutableState = g as q1_2<Boolean>
        // backgroundColor is applied unconditionally, after aspectRatio and the cornerRadius value
        // are chained onto the caller's modifier.
        val k = androidx.compose.foundation.a_2.c(
            z0_2.d(
                androidx.compose.foundation.layout.a_2.a(
                    modifier, aspectRatio, false
                ), p0.i_2.b(cornerRadius)
            ), backgroundColor, t0_2.a
        )
        val d = h0.j_2.d(
            x1.c_2.a_2.e, false
        )
        val P = restartGroup.T.hashCode()
        val P2 = restartGroup.P()
        val c =
            androidx.compose.ui.c_2.c(k, restartGroup)
        val aVar = w2.e_2.a_2.b_4
        restartGroup.t()
        if (restartGroup.S) restartGroup.C(aVar)
        else restartGroup.B()
        b4_2.b(
            d, restartGroup, w2.e_2.a_2.f_4
        )
        b4_2.b(
            P2, restartGroup, w2.e_2.a_2.e_4
        )
        val h = w2.e_2.a_2.i
        if (restartGroup.S || restartGroup
                .g() != Integer.valueOf(P)
        ) {
            y.b_2.a(
                P, restartGroup, P, h
            )
        }
        b4_2.b(
            c, restartGroup, w2.e_2.a_2.c_4
        )
        if (mutableState.value) {
            restartGroup.M(
                -1942512254
            )
            // Shifts by 9 rather than 6 because iconTint's values here are 1048576 or 524288,
            // which also land on 2048 or 1024.
            a2_2.a(
                fallbackIcon,
                null,
                androidx.compose.foundation.layout.g_2.l(
                    androidx.compose.ui.e_2.a_2.b, iconSize
                ),
                iconTint, restartGroup, (i shr 3) and 14 or 48 or ((i shr 9) and 7168), 0
            )
            restartGroup.U(
                false
            )
        } else {
            restartGroup.M(
                -1942323588
            )
            restartGroup.U(
                false
            )
        }
        val aVar2 = ha.f_2.a_2(
            restartGroup.v(
                AndroidCompositionLocals_androidKt.b_4
            ) as Context
        )
        aVar2.c = imageUrl
        aVar2.e = imageUrl
        val gVar = aVar2.a()
        // Built from androidx.compose.foundation.layout.g_2.c with imagePadding and then the
        // cornerRadius value. With the 16f default, 16 is passed.
        val f2DrawWithCacheElement = z0_2.d(
            androidx.compose.foundation.layout.f_2.f(
                androidx.compose.foundation.layout.g_2.c,
                imagePadding
            ), p0.i_2.b(
                cornerRadius
            )
        )
        // A fixed u2.g_2.a_2.b is used here, not a remembered state as in ImageWithLoading.
        val value = u2.g_2.a_2.b
        val K = restartGroup.L(mutableState)
        var g2 = restartGroup.g()
        if (K || g2 === k1.m_2.a_2.a) {
            // Rebuilt whenever the check on mutableState returns true, or when g() returns
            // k1.m_2.a_2.a.
            g2 = MultiActionFunction(mutableState, 0)
            restartGroup.F(g2)
        }
        u9.p_2.a(
            gVar, f2DrawWithCacheElement, g2 as (Any?) -> Unit, value, restartGroup, 1572912, 1960
        )
        restartGroup.U(
            true
        )
    } else {
        restartGroup.x()
    }
    val s0 =
        restartGroup.W()
    if (s0 != null) {
        // Receives imagePadding after the possible reset to 16f.
        s0.d = ImageWithPlaceholderUpdate(
            imageUrl, fallbackIcon, aspectRatio, modifier, cornerRadius, backgroundColor, iconTint, iconSize, imagePadding, changed
        )
    }
}

/**
 * Keeps no remembered state: fallbackIcon is passed to a2_2.a on every pass, and the lambda given
 * to u9.p_2.a is a stored ComponentFactory(0).
 */
fun ImageWithIcon(
    imageUrl: String?,
    fallbackIcon: i2.b_2,
    aspectRatio: Float,
    modifier: androidx.compose.ui.e_2,
    cornerRadius: Float,
    backgroundColor: Long,
    iconTint: Long,
    iconSize: Float,
    composer: k1.m_2?,
    changed: Int
) {
    val restartGroup =
        composer!!.r(2035370786)
    // The checks for modifier, cornerRadius and iconSize run only when changed has no bits in
    // 3072, 24576 or 12582912 respectively; otherwise their flags come from changed alone. For
    // example, changed 3072 skips the modifier check. backgroundColor and iconTint are always
    // checked.
    val i = (if (restartGroup.L(imageUrl)) 4 else 2) or changed or (if (restartGroup.m(
            fallbackIcon
        )
    ) 32 else 16) or (if (restartGroup.h(
            aspectRatio
        )
    ) 256 else 128).let { ik ->
        ik or if (changed and 3072 == 0) {
            ik or if (restartGroup.L(modifier)) 2048 else 1024
        } else ik
    }.let { ik ->
        ik or if (changed and 24576 == 0) {
            ik or if (restartGroup.h(
                    cornerRadius
                )
            ) 16384 else 8192
        } else ik
    }.let { ik ->
        ik or (if (restartGroup.k(
                backgroundColor
            )
        ) 131072 else 65536) or (if (restartGroup.k(
            iconTint
        )
    ) 1048576 else 524288)
    }.let { ik ->
        ik or if (changed and 12582912 == 0) {
            ik or if (restartGroup.h(
                    iconSize
                )
            ) 8388608 else 4194304
        } else ik
    }
    // The mask here is 4793491 rather than 38347923, but as in the other functions the target is
    // the mask minus 1.
    val z3 = (i and 4793491) == 4793490
    if (restartGroup.D(
            i and 1,
            !z3
        )
    ) {
        restartGroup.v0()
        if ((changed and 1) != 0 && !restartGroup.c0()) {
            restartGroup.x()
        }
        restartGroup.V()
        val k = androidx.compose.foundation.a_2.c(
            z0_2.d(
                androidx.compose.foundation.layout.a_2.a(
                    modifier, aspectRatio, false
                ), p0.i_2.b(cornerRadius)
            ), backgroundColor, t0_2.a
        )
        val d = h0.j_2.d(
            x1.c_2.a_2.e, false
        )
        val P = restartGroup.T.hashCode()
        val P2 = restartGroup.P()
        val c =
            androidx.compose.ui.c_2.c(k, restartGroup)
        val aVar = w2.e_2.a_2.b_4
        restartGroup.t()
        if (restartGroup.S) restartGroup.C(aVar)
        else restartGroup.B()
        b4_2.b(
            d, restartGroup, w2.e_2.a_2.f_4
        )
        b4_2.b(
            P2, restartGroup, w2.e_2.a_2.e_4
        )
        val h = w2.e_2.a_2.i
        if (restartGroup.S || restartGroup
                .g() != Integer.valueOf(P)
        ) {
            y.b_2.a(
                P, restartGroup, P, h
            )
        }
        b4_2.b(
            c, restartGroup, w2.e_2.a_2.c_4
        )
        a2_2.a(
            fallbackIcon,
            null,
            androidx.compose.foundation.layout.g_2.l(
                androidx.compose.ui.e_2.a_2.b, iconSize
            ),
            iconTint, restartGroup, ((i shr 3) and 14) or 48 or ((i shr 9) and 7168), 0
        )
        val aVar2 = ha.f_2.a_2(
            restartGroup.v(
                AndroidCompositionLocals_androidKt.b_4
            ) as Context
        )
        aVar2.c = imageUrl
        aVar2.e = imageUrl
        val gVar = aVar2.a()
        // The cornerRadius value is chained onto androidx.compose.foundation.layout.g_2.c with no
        // padding step.
        val f2FillElement = z0_2.d(
            androidx.compose.foundation.layout.g_2.c, p0.i_2.b(cornerRadius)
        )
        // Uses u2.g_2.a_2.a, where the other two functions pass u2.g_2.a_2.b.
        val value = u2.g_2.a_2.a
        var g = restartGroup.g()
        // With no key check, a new ComponentFactory(0) is created only when g() returns
        // k1.m_2.a_2.a.
        if (g === k1.m_2.a_2.a) {
            g = ComponentFactory(0)
            restartGroup.F(g)
        }
        u9.p_2.a(
            gVar, f2FillElement, g as (Any?) -> Unit, value, restartGroup, 1597488, 1960
        )
        restartGroup.U(
            true
        )
    } else {
        restartGroup.x()
    }
    val s0 =
        restartGroup.W()
    if (s0 != null) {
        s0.d = ImageWithIconUpdate(
            imageUrl, fallbackIcon, aspectRatio, modifier, cornerRadius, backgroundColor, iconTint, iconSize, changed
        )
    }
}

/**
 * Chooses an icon, ratio resource, ratio mode and optional tint from mediaType, and builds
 * MediaTypeImageContent from them. When framed is true, that content runs after padding, an
 * optional click handler, elevation and frameBackground are applied.
 */
fun MediaTypeImage(
    imageUrl: String?,
    mediaType: CloudItem?,
    modifier: androidx.compose.ui.e_2.a_2,
    cornerRadius: Float,
    iconSize: Float,
    padding: Float,
    framed: Boolean,
    elevation: Float,
    onClick: (() -> Unit)?,
    composer: k1.m_2?,
    changed: Int
) {
    val restartGroup =
        composer!!.r(934252733)
    // mediaType is checked by ordinal, with -1 for null, and the modifier's place is the constant
    // 384. padding, framed and elevation are not checked.
    val i = changed or (if (restartGroup.L(imageUrl)) 4 else 2) or (if (restartGroup.j(
            mediaType?.ordinal ?: -1
        )
    ) 32 else 16) or 384 or (if (restartGroup.h(
            cornerRadius
        )
    ) 2048 else 1024) or (if (restartGroup.h(
            iconSize
        )
    ) 16384 else 8192) or (if (restartGroup.m(
            onClick
        )
    ) 67108864 else 33554432)
    // Has no initializer; every path, including the skipped one, assigns it before the Update
    // object reads it.
    val anotherModifier: androidx.compose.ui.e_2.a_2
    val z2 = (i and 38347923) == 38347922
    if (restartGroup.D(
            i and 1,
            !z2
        )
    ) {
        restartGroup.v0()
        val aVar = androidx.compose.ui.e_2.a_2.b
        // The modifier argument is used only when bit 0 of changed is set and c0() returns false.
        // On the other path through this branch, anotherModifier is androidx.compose.ui.e_2.a_2.b.
        if ((changed and 1) != 0 && !restartGroup.c0()) {
            restartGroup.x()
            anotherModifier = modifier
        } else {
            anotherModifier = aVar
        }
        restartGroup.V()
        // Icon, image ratio and ratio handling for each item type
        val k = (mediaType ?: CloudItem.MOVIE).ordinal
        val config: ItemImageConfig
        // The table covers ordinals 0 to 17 and throws cr.m_2 for any other. Only recipes,
        // videogame and boardgame use DYNAMIC, only wine and beer use CENTERED, and only beer
        // carries a tint.
        when (k) {
            0 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_test, R.string.image_ratio_horizontal, RatioMode.FIXED, null
                )
            }
            1 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_movie, R.string.image_ratio_vertical, RatioMode.FIXED, null
                )
            }
            2 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_task, R.string.image_ratio_vertical, RatioMode.FIXED, null
                )
            }
            3 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_book, R.string.image_ratio_vertical, RatioMode.FIXED, null
                )
            }
            4 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_tv_show, R.string.image_ratio_vertical, RatioMode.FIXED, null
                )
            }
            5 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_link, R.string.image_ratio_horizontal, RatioMode.FIXED, null
                )
            }
            6 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_recipes, R.string.image_ratio_horizontal, RatioMode.DYNAMIC, null
                )
            }
            7 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_software, R.string.image_ratio_squared, RatioMode.FIXED, null
                )
            }
            8 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_videogame, R.string.image_ratio_vertical, RatioMode.DYNAMIC, null
                )
            }
            9 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_manga, R.string.image_ratio_vertical, RatioMode.FIXED, null
                )
            }
            10 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_album, R.string.image_ratio_squared, RatioMode.FIXED, null
                )
            }
            11 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_anime, R.string.image_ratio_vertical, RatioMode.FIXED, null
                )
            }
            12 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_song, R.string.image_ratio_squared, RatioMode.FIXED, null
                )
            }
            13 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_podcast, R.string.image_ratio_squared, RatioMode.FIXED, null
                )
            }
            14 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_boardgame, R.string.image_ratio_vertical, RatioMode.DYNAMIC, null
                )
            }
            15 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_artist, R.string.image_ratio_squared, RatioMode.FIXED, null
                )
            }
            16 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_wine, R.string.image_ratio_vertical, RatioMode.CENTERED, null
                )
            }
            17 -> {
                config = ItemImageConfig(
                    R.drawable.ic_type_beer, R.string.image_ratio_vertical, RatioMode.CENTERED, e2.x_2(e2.x_2.f)
                )
            }
            else -> throw cr.m_2()
        }
        // bVar comes from c3.b_2.a for the chosen icon resource and is passed on to
        // MediaTypeImageContent.
        val bVar = c3.b_2.a(
            config.iconRes, restartGroup, 0
        )
        // kK is the value obtained for config.ratioRes, converted with toFloat. kK2 and kK3 are
        // obtained the same way for the squared and horizontal resources and serve as the
        // references in the comparisons below.
        val kK = c3.e_2.k(
            restartGroup, config.ratioRes
        ).toFloat()
        val palette = ItemTheme.colors
        val restartState =
            palette.iconTint
        val tint = config.tint
        // Only beer has a non-null tint, so every other type uses palette.iconTint.
        val fromContentColor = tint?.a ?: restartState
        val kK2 = c3.e_2.k(
            restartGroup, R.string.image_ratio_squared
        ).toFloat()
        val kK3 = c3.e_2.k(
            restartGroup, R.string.image_ratio_horizontal
        ).toFloat()
        val mode = config.ratioMode
        // z is true only for squared FIXED types (software, album, song, podcast, artist), and z3
        // only for horizontal FIXED types (test, link). Recipes is horizontal but DYNAMIC, so
        // neither holds for it.
        val z = kK == kK2 && mode == RatioMode.FIXED
        val z3 = kK == kK3 && mode == RatioMode.FIXED
        val sizeModifier: androidx.compose.ui.e_2
        val e2Modifier: androidx.compose.ui.e_2
        // When neither holds, sizeModifier stays anotherModifier and no dimension is read.
        if (!z && !z3) {
            restartGroup.M(
                937398458
            )
            restartGroup.U(
                false
            )
            sizeModifier = anotherModifier
            e2Modifier = aVar
        } else {
            restartGroup.M(
                936810698
            )
            // type is two thirds of the value read for item_detail_image_height_vertical; for
            // example, 150 gives 100.
            val type = u5.f(restartGroup, R.dimen.item_detail_image_height_vertical) * 2.0f / 3.0f
            // Squared types pass type for both arguments. Horizontal types pass type × kK and
            // type, so with type 100 and kK 1.5 they get 150 and 100.
            if (z) {
                e2Modifier = aVar
                sizeModifier = androidx.compose.foundation.layout.g_2.m(e2Modifier, type, type)
            } else {
                e2Modifier = aVar
                sizeModifier = androidx.compose.foundation.layout.g_2.m(e2Modifier, type * kK, type)
            }
            restartGroup.U(
                false
            )
        }
        // sizeModifier, anotherModifier and kK are only passed on here; this function applies none
        // of them itself.
        val imgContent = MediaTypeImageContent(
            config, imageUrl, bVar, cornerRadius, fromContentColor, palette.placeholderBackground, iconSize, padding, kK,
            anotherModifier, sizeModifier
        )
        // b wraps imgContent under the constant -1511338919 and is invoked with 6 in both arms
        // below.
        val b = s1.i_2.b(
            -1511338919, imgContent, restartGroup
        )
        if (framed) {
            restartGroup.M(
                939427098
            )
            // The frame's padding starts from aVar with 0, padding, padding and 3, independent of
            // the caller's modifier.
            val o = androidx.compose.foundation.layout.g_2.o(
                aVar, 0.0f, padding, padding, 3
            )
            var dVar3: androidx.compose.ui.e_2 = e2Modifier
            if (onClick != null) {
                restartGroup.M(
                    168857716
                )
                // k2 holds when the onClick check adds 67108864 and changed sets no other bit
                // within 234881024. In that case ValueLambda(onClick, 1) is rebuilt.
                val k2: Boolean = (i and 234881024) == 67108864
                var g = restartGroup.g()
                if (k2 || g === k1.m_2.a_2.a) {
                    g = ValueLambda(onClick, 1)
                    restartGroup.F(g)
                }
                dVar3 = androidx.compose.foundation.c_2.d(
                    dVar3, null, g as () -> Unit, 15
                )
                restartGroup.U(
                    false
                )
            } else {
                restartGroup.M(
                    168858629
                )
                restartGroup.U(
                    false
                )
            }
            // elevation, the cornerRadius value and 28 are applied after the padding and click
            // modifier, and then palette.frameBackground with the same shape.
            val e2Then = a1.t_2.r(o.then(dVar3), elevation, p0.i_2.b(cornerRadius), 28)
            val shape = p0.i_2.b(cornerRadius)
            val e2Then2 = androidx.compose.foundation.a_2.c(
                e2Then, palette.frameBackground, shape
            )
            // This setup uses x1.c_2.a_2.a, where the other setups in this file use x1.c_2.a_2.e.
            val d2 = h0.j_2.d(
                x1.c_2.a_2.a, false
            )
            val P = restartGroup.T.hashCode()
            val P2 = restartGroup.P()
            val c =
                androidx.compose.ui.c_2.c(e2Then2, restartGroup)
            val aVar2 = w2.e_2.a_2.b_4
            restartGroup.t()
            if (restartGroup.S) restartGroup.C(aVar2)
            else restartGroup.B()
            b4_2.b(
                d2, restartGroup, w2.e_2.a_2.f_4
            )
            b4_2.b(
                P2, restartGroup, w2.e_2.a_2.e_4
            )
            val h = w2.e_2.a_2.i
            if (restartGroup.S || restartGroup
                    .g() != Integer.valueOf(P)
            ) {
                y.b_2.a(
                    P, restartGroup, P, h
                )
            }
            b4_2.b(
                c, restartGroup, w2.e_2.a_2.c_4
            )
            // The content runs after the b4_2.b calls and before U(true). The following U(false)
            // then closes the M opened for the framed arm.
            b.invoke(restartGroup, 6)
            restartGroup.U(
                true
            )
            restartGroup.U(
                false
            )
        } else {
            restartGroup.M(
                940028901
            )
            b.invoke(restartGroup, 6)
            restartGroup.U(
                false
            )
        }
    } else {
        // The skip path keeps the caller's modifier for the Update object.
        restartGroup.x()
        anotherModifier = modifier
    }
    val s0 =
        restartGroup.W()
    if (s0 != null) {
        // Receives anotherModifier, whichever value was chosen above, together with framed and
        // elevation, which were never checked.
        s0.d = MediaTypeImageUpdate(
            imageUrl, mediaType, anotherModifier, cornerRadius, iconSize, padding, framed, elevation, onClick, changed
        )
    }
}
