/*
 * Builds the item-type screen and the pieces it uses as composable functions. Each function starts
 * by calling parentComposer.r with a fixed number and folds its argument checks into a dirty flag
 * word. It then either builds its content or calls composer.x(). ItemTypeScreen wraps
 * ItemTypeScreenContent in Theme.AppTheme. ItemTypeContent caches an ItemTypeListContent lambda
 * and hands it to j0.d_2.a, while the two text rows and ContentColumn build their own layout
 * nodes. Every function ends by storing a lambda on the scope from composer.W() that calls the
 * same function again with changed or 1.
 */
package app.itemtype

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import androidx.lifecycle.z0_2
import app.ui.compose.o0_2
import app.ui.a2_2
import app.ui.u5
import app.ui.w0_2
import components.Spacers
import designsystem.AppColors
import app.iconmenu.Typography
import e2.t0_2
import h0.c2_2
import h0.l1_2
import h0.z1_2
import app.state.b4_2
import app.state.m_2
import pro.listy.R
import pro.listy.presentationcommon.model.ItemTypeUiModel
import theme.Theme

/**
 * Draws a row whose modifier wraps onClick and which holds, in order: leading icon, gap,
 * single-line text, gap and trailing icon, with both icons tinted AppColors.iconTint. The leading
 * icon is an i2.b_2, compared with composer.m and drawn with a2_2.a; this is what sets this
 * function apart from TextRowWithPainters. The first branch starts from a plain Modifier rather
 * than the modifier argument, and that value is what the restart lambda passes back in.
 */
fun TextRowWithIcon(
    modifier: Modifier,
    text: String,
    leadingIcon: i2.b_2,
    trailingIcon: j2.d_2,
    onClick: () -> Unit,
    parentComposer: m_2,
    changed: Int,
) {
    val composer = parentComposer.r(1205576799)
    // Each argument fills its own slot in dirty: text adds 32 or 16, leadingIcon 256 or 128,
    // trailingIcon 2048 or 1024 and onClick 16384 or 8192, depending on the composer check, and 6
    // is always set. With changed 0 and every check giving its lower value, dirty and 0x2493 is 2
    // + 16 + 128 + 1024 + 8192 = 9362, so D receives false as its second argument.
    val dirty = changed or 6 or (if (composer.L(text)) 32 else 16) or (if (composer.m(leadingIcon)) 256 else 128) or
        (if (composer.L(trailingIcon)) 2048 else 1024) or (if (composer.m(onClick)) 16384 else 8192)
    val resolvedModifier: Modifier
    if (composer.D(dirty and 1, (dirty and 0x2493) != 9362)) {
        resolvedModifier = Modifier
        val emptyMarker = m_2.a_2.a
        // The click wrapper is cached until onClick changes
        val invalid = (0xe000 and dirty) == 16384
        var cachedOnClick: Any? = composer.g()
        if (invalid || cachedOnClick === emptyMarker) {
            cachedOnClick = { onClick() }
            composer.F(cachedOnClick)
        }
        @Suppress("UNCHECKED_CAST")
        val rowModifier = g_2.c(
            f_2.g(
                androidx.compose.foundation.c_2.d(resolvedModifier, null, cachedOnClick as () -> Unit, 15),
                u5.f(composer, R.dimen.normal_padding),
                u5.f(composer, R.dimen.normal_padding),
            ),
            1.0f,
        )
        val verticalAlignment = x1.c_2.a_2.k
        val measurePolicy = l1_2.a(h0.e_2.a, verticalAlignment, composer, 48)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.P()
        val materializedModifier = androidx.compose.ui.c_2.c(rowModifier, composer)
        val nodeFactory = w2.e_2.a_2.b_4
        // Emit the row layout node
        composer.t()
        if (composer.S) {
            composer.C(nodeFactory)
        } else {
            composer.B()
        }
        b4_2.b(measurePolicy, composer, w2.e_2.a_2.f_4)
        b4_2.b(localMap, composer, w2.e_2.a_2.e_4)
        val setCompositeKeyHash = w2.e_2.a_2.i
        // The key hash is written only when S is set or the value read by g() differs, so an
        // unchanged hash skips the y.b_2.a call.
        if (composer.S || composer.g() != compositeKeyHash) {
            y.b_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        b4_2.b(materializedModifier, composer, w2.e_2.a_2.c_4)
        // The same 20f is passed to both g_2.p and g_2.d for each icon, so the leading and
        // trailing icons get matching size modifiers.
        val iconSize = 20f
        // The flags shift the leadingIcon slot down to the low bits. With 256 set, (dirty shr 6)
        // and 0xe is 4, giving 0x1b4; with 128 it is 2, giving 0x1b2. The icon's description is an
        // empty string.
        a2_2.a(
            leadingIcon, "",
            g_2.d(g_2.p(resolvedModifier, iconSize), iconSize),
            AppColors.iconTint, composer, ((dirty shr 6) and 0xe) or 0x1b0, 0,
        )
        Spacers.Gap(g_2.p(resolvedModifier, u5.f(composer, R.dimen.normal_padding)), composer)
        if (!(1.0f > 0.0)) {
            i0.a_2.a("invalid weight; must be greater than zero")
        }
        // LayoutWeightElement(1.0f, true) gives the text the width left between the gaps and
        // icons. Its flags move the text slot the same way: 32 becomes 4, giving 0xc04.
        Typography.SingleLineText(
            text, LayoutWeightElement(1.0f, true), 1, 0, null, composer,
            ((dirty shr 3) and 0xe) or 0xc00, 52,
        )
        Spacers.Gap(g_2.p(resolvedModifier, u5.f(composer, R.dimen.normal_padding)), composer)
        // The trailing slot sits three bits higher, hence shr 9: 2048 becomes 4 and 1024 becomes
        // 2, each combined with 0x1b0.
        a2_2.b(
            trailingIcon, "",
            g_2.d(g_2.p(resolvedModifier, iconSize), iconSize),
            AppColors.iconTint, composer, ((dirty shr 9) and 0xe) or 0x1b0, 0,
        )
        // composer.U(true) comes after the last child call, so anything added to the row must go
        // before it.
        composer.U(true)
    } else {
        // In this branch nothing inside the row is called again, and the incoming modifier is kept
        // so that the restart lambda forwards it unchanged.
        composer.x()
        resolvedModifier = modifier
    }
    // Register how to restart this group on recomposition
    val scope = composer.W()
    if (scope != null) {
        // changed or 1 sets bit 0, so the restarted call passes 1 as D's first argument. Because
        // bit 0 also lies inside the 0x2493 mask, the masked value is odd and can never equal
        // 9362.
        scope.d = { nextComposer: m_2, _: Int ->
            TextRowWithIcon(resolvedModifier, text, leadingIcon, trailingIcon, onClick, nextComposer, changed or 1)
        }
    }
}

/**
 * Builds the list area. Two modifiers are built: listModifier, which includes
 * AppColors.background, and contentModifier, which adds the small_padding value to it. Content
 * padding comes from large_padding. A remembered ItemTypeListContent made from title, model and
 * four callbacks is passed, with these modifiers and padding, to j0.d_2.a.
 */
fun ItemTypeContent(
    model: ItemTypeUiModel?,
    title: String?,
    onDoneClick: () -> Unit,
    onGoContentClick: () -> Unit,
    onAddItemClick: () -> Unit,
    onOtherCategoryClick: () -> Unit,
    onSecondaryClick: (() -> Unit)?,
    parentComposer: m_2,
    changed: Int,
) {
    val composer = parentComposer.r(1868293897)
    // For the model slot, bits that changed already holds in 6 are kept. Otherwise bit 3 of
    // changed picks composer.L (bit clear) or composer.m (bit set), and the result adds 4 or 2.
    // Each later slot is filled only when changed leaves it at 0; for example, title adds 32 or 16
    // only if changed and 0x30 is 0.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer.L(model) else composer.m(model)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.L(title)) 32 else 16)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.m(onGoContentClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.m(onAddItemClick)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.m(onOtherCategoryClick)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.m(onSecondaryClick)) 1048576 else 524288)
    }
    // The mask covers bit 0 and the low bit of each checked slot. 599058 is 0x92412, that is 2 +
    // 16 + 1024 + 8192 + 65536 + 524288, and it is reached only when bit 0 is clear and model,
    // title and the four callbacks all took their lower value.
    if (composer.D(dirty and 1, (dirty and 0x92413) != 599058)) {
        val emptyMarker = m_2.a_2.a
        val listModifier = androidx.compose.foundation.a_2.c(
            g_2.b(g_2.c(Modifier, 1.0f), 1.0f),
            AppColors.background, t0_2.a,
        )
        val contentModifier = f_2.h(
            c2_2.a(listModifier, z1_2.a_2.c(composer).k),
            u5.f(composer, R.dimen.small_padding), 0.0f, 2,
        )
        val contentPadding = f_2.a(0.0f, u5.f(composer, R.dimen.large_padding), 1)
        // The list content is rebuilt only when one of its inputs changed
        val invalid = ((dirty and 0x1c00) == 2048) or ((dirty and 0x70) == 32) or
            ((dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.m(model))) or ((0xe000 and dirty) == 16384) or
            ((0x70000 and dirty) == 131072) or ((dirty and 0x380000) == 1048576)
        var cachedContent: Any? = composer.g()
        if (invalid || cachedContent === emptyMarker) {
            val listContent = ItemTypeListContent(
                onGoContentClick, title, model, onAddItemClick, onOtherCategoryClick, onSecondaryClick,
            )
            composer.F(listContent)
            cachedContent = listContent
        }
        // The cached value is cast to Function1<Any?, Unit>, so ItemTypeListContent has to be
        // usable as that function type.
        @Suppress("UNCHECKED_CAST")
        j0.d_2.a(
            0, 506, contentModifier, null, null, null, contentPadding, null, composer,
            cachedContent as Function1<Any?, Unit>, null, false,
        )
    } else {
        composer.x()
    }
    val scope = composer.W()
    if (scope != null) {
        scope.d = { nextComposer: m_2, _: Int ->
            ItemTypeContent(
                model, title, onDoneClick, onGoContentClick, onAddItemClick, onOtherCategoryClick, onSecondaryClick,
                nextComposer, changed or 1,
            )
        }
    }
}

/**
 * Checks all seven arguments, with onDoneClick adding 256 or 128. It then builds
 * ItemTypeScreenContent from them and hands it through s1.i_2.b, under a fixed key, to
 * Theme.AppTheme together with o0_2.p(composer).
 */
fun ItemTypeScreen(
    model: ItemTypeUiModel?,
    title: String?,
    onDoneClick: () -> Unit,
    onGoContentClick: () -> Unit,
    onAddItemClick: () -> Unit,
    onOtherCategoryClick: () -> Unit,
    onSecondaryClick: (() -> Unit)?,
    parentComposer: m_2,
    changed: Int,
) {
    val composer = parentComposer.r(-927689446)
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer.L(model) else composer.m(model)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.L(title)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.m(onDoneClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.m(onGoContentClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.m(onAddItemClick)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.m(onOtherCategoryClick)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.m(onSecondaryClick)) 1048576 else 524288)
    }
    // 599186 is 599058 + 128: compared with the ItemTypeContent check, this mask also holds the
    // 0x80 bit of the onDoneClick slot.
    if (composer.D(dirty and 1, (0x92493 and dirty) != 599186)) {
        Theme.AppTheme(
            o0_2.p(composer),
            s1.i_2.b(
                1256949790,
                ItemTypeScreenContent(
                    model, title, onDoneClick, onGoContentClick, onAddItemClick, onOtherCategoryClick, onSecondaryClick,
                ),
                composer,
            ),
            composer,
            48,
        )
    } else {
        composer.x()
    }
    val scope = composer.W()
    if (scope != null) {
        scope.d = { nextComposer: m_2, _: Int ->
            ItemTypeScreen(
                model, title, onDoneClick, onGoContentClick, onAddItemClick, onOtherCategoryClick, onSecondaryClick,
                nextComposer, changed or 1,
            )
        }
    }
}

/**
 * Builds the same row as TextRowWithIcon, except that leadingIcon is a j2.d_2, compared with
 * composer.L and drawn with a2_2.b. As a result both icons here go through the same call.
 */
fun TextRowWithPainters(
    modifier: Modifier,
    text: String,
    leadingIcon: j2.d_2,
    trailingIcon: j2.d_2,
    onClick: () -> Unit,
    parentComposer: m_2,
    changed: Int,
) {
    val composer = parentComposer.r(380593770)
    // The slot values match TextRowWithIcon, so the same 9362 check and the same flag shifts for
    // the icons and text apply.
    val dirty = changed or 6 or (if (composer.L(text)) 32 else 16) or (if (composer.L(leadingIcon)) 256 else 128) or
        (if (composer.L(trailingIcon)) 2048 else 1024) or (if (composer.m(onClick)) 16384 else 8192)
    val resolvedModifier: Modifier
    if (composer.D(dirty and 1, (dirty and 0x2493) != 9362)) {
        resolvedModifier = Modifier
        val emptyMarker = m_2.a_2.a
        // The click wrapper is cached until onClick changes
        val invalid = (0xe000 and dirty) == 16384
        var cachedOnClick: Any? = composer.g()
        if (invalid || cachedOnClick === emptyMarker) {
            cachedOnClick = { onClick() }
            composer.F(cachedOnClick)
        }
        @Suppress("UNCHECKED_CAST")
        val rowModifier = g_2.c(
            f_2.g(
                androidx.compose.foundation.c_2.d(resolvedModifier, null, cachedOnClick as () -> Unit, 15),
                u5.f(composer, R.dimen.normal_padding),
                u5.f(composer, R.dimen.normal_padding),
            ),
            1.0f,
        )
        val verticalAlignment = x1.c_2.a_2.k
        val measurePolicy = l1_2.a(h0.e_2.a, verticalAlignment, composer, 48)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.P()
        val materializedModifier = androidx.compose.ui.c_2.c(rowModifier, composer)
        val nodeFactory = w2.e_2.a_2.b_4
        // Emit the row layout node
        composer.t()
        if (composer.S) {
            composer.C(nodeFactory)
        } else {
            composer.B()
        }
        b4_2.b(measurePolicy, composer, w2.e_2.a_2.f_4)
        b4_2.b(localMap, composer, w2.e_2.a_2.e_4)
        val setCompositeKeyHash = w2.e_2.a_2.i
        if (composer.S || composer.g() != compositeKeyHash) {
            y.b_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        b4_2.b(materializedModifier, composer, w2.e_2.a_2.c_4)
        val iconSize = 20f
        a2_2.b(
            leadingIcon, "",
            g_2.d(g_2.p(resolvedModifier, iconSize), iconSize),
            AppColors.iconTint, composer, ((dirty shr 6) and 0xe) or 0x1b0, 0,
        )
        Spacers.Gap(g_2.p(resolvedModifier, u5.f(composer, R.dimen.normal_padding)), composer)
        if (!(1.0f > 0.0)) {
            i0.a_2.a("invalid weight; must be greater than zero")
        }
        Typography.SingleLineText(
            text, LayoutWeightElement(1.0f, true), 1, 0, null, composer,
            ((dirty shr 3) and 0xe) or 0xc00, 52,
        )
        Spacers.Gap(g_2.p(resolvedModifier, u5.f(composer, R.dimen.normal_padding)), composer)
        a2_2.b(
            trailingIcon, "",
            g_2.d(g_2.p(resolvedModifier, iconSize), iconSize),
            AppColors.iconTint, composer, ((dirty shr 9) and 0xe) or 0x1b0, 0,
        )
        composer.U(true)
    } else {
        composer.x()
        resolvedModifier = modifier
    }
    val scope = composer.W()
    if (scope != null) {
        scope.d = { nextComposer: m_2, _: Int ->
            TextRowWithPainters(resolvedModifier, text, leadingIcon, trailingIcon, onClick, nextComposer, changed or 1)
        }
    }
}

/**
 * Takes no inputs besides changed, so with changed 0 D receives false as its second argument. It
 * passes a modifier from g_2.c(Modifier, 1.0f) and AppColors.divider to w0_2.a.
 */
fun ItemDivider(parentComposer: m_2, changed: Int) {
    val composer = parentComposer.r(-1339168552)
    if (composer.D(changed and 1, changed != 0)) {
        w0_2.a(g_2.c(Modifier, 1.0f), AppColors.divider, 1, 56, composer, 3462, 0)
    } else {
        composer.x()
    }
    val scope = composer.W()
    if (scope != null) {
        scope.d = { nextComposer: m_2, _: Int ->
            ItemDivider(nextComposer, changed or 1)
        }
    }
}

/**
 * Places content inside a column node. The column's modifier adds normal_padding through f_2.h,
 * applies a p0.h_2 shape built from the same cornerSize of 12 on all four corners, and fills with
 * AppColors.cardBackground.
 */
fun ContentColumn(modifier: Modifier.Companion, content: s1.h_2, parentComposer: m_2, changed: Int) {
    val composer = parentComposer.r(199267367)
    val dirty = changed or 6
    val resolvedModifier: Modifier.Companion
    // The mask keeps bits 0, 1 and 4, and bit 1 always comes from the 6. With changed 16, dirty is
    // 22 and the masked value is 18, so D receives false. With changed 0, the masked value is 2,
    // so D receives true.
    if (composer.D(dirty and 1, (dirty and 0x13) != 18)) {
        resolvedModifier = Modifier
        val paddedModifier = g_2.c(
            f_2.h(resolvedModifier, u5.f(composer, R.dimen.normal_padding), 0.0f, 2),
            1.0f,
        )
        val cornerSize = p0.d_2(12)
        val cardModifier = androidx.compose.foundation.a_2.c(
            z0_2.d(paddedModifier, p0.h_2(cornerSize, cornerSize, cornerSize, cornerSize)),
            AppColors.cardBackground, t0_2.a,
        )
        val measurePolicy = h0.t_2.a(h0.e_2.c, x1.c_2.a_2.m, composer, 0)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.P()
        val materializedModifier = androidx.compose.ui.c_2.c(cardModifier, composer)
        val nodeFactory = w2.e_2.a_2.b_4
        // Emit the column layout node
        composer.t()
        if (composer.S) {
            composer.C(nodeFactory)
        } else {
            composer.B()
        }
        b4_2.b(measurePolicy, composer, w2.e_2.a_2.f_4)
        b4_2.b(localMap, composer, w2.e_2.a_2.e_4)
        val setCompositeKeyHash = w2.e_2.a_2.i
        if (composer.S || composer.g() != compositeKeyHash) {
            y.b_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        b4_2.b(materializedModifier, composer, w2.e_2.a_2.c_4)
        // content runs after the node's measure policy, locals, key hash and modifier are written
        // and before composer.U(true). It receives h0.x_2.a as its first argument and the flag 54.
        content.invoke(h0.x_2.a, composer, 54)
        composer.U(true)
    } else {
        composer.x()
        // The incoming modifier is kept so that the restart lambda forwards it unchanged.
        resolvedModifier = modifier
    }
    val scope = composer.W()
    if (scope != null) {
        scope.d = { nextComposer: m_2, _: Int ->
            ContentColumn(resolvedModifier, content, nextComposer, changed or 1)
        }
    }
}
