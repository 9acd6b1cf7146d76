/*
 * Builds two onboarding composables by calling the composer directly. featureItem lays out a row
 * node that holds an icon tinted with the accent colour, followed by a weighted column with a
 * title and a body text, both looked up from string resource ids. primaryActionBar wraps an
 * OnboardingContent instance in AppTheme and picks dark mode from the system setting. Both
 * functions open a restart group, fold each argument's change state into a bitmask, and run their
 * body only when the mask does not show every argument unchanged; otherwise they skip to the group
 * end. After closing the group, each registers a block that calls the same function again with the
 * same arguments and bit 0 set, so it can be recomposed on its own.
 */
package initialscreen

import androidx.compose.foundation.layout.LayoutWeightElement

import alignment.Alignment

import app.ui.compose.Preconditions

import composeimplutil.ComposerImplKeys

import designsystem.ColorPalette
import app.iconmenu.Typography

import foundation.DarkTheme

import lambda.ComposableLambdas

import layouts.Arrangement
import layouts.ColumnLayout
import layouts.RowLayout

import material.DimenResolver
import material.IconImage

import node.UiNode

import resources.StringResources

import app.state.ComposeState
import runtime.Updater

import theme.AppTheme

import vector.ImageVector

import pro.listy.R

fun featureItem(
    imageVector: ImageVector,
    title: Int,
    description: Int,
    composer: ComposeState,
    changed: Int
) {
    // The integer key marks this restart group; the endRestartGroup call near the bottom closes
    // it, and every path through the body must reach that call.
    val startRestartGroup = composer.startRestartGroup(-819274425)
    // Each argument takes two bits of the mask: the higher bit when the composer reports a change
    // and the lower bit when it does not. So imageVector gives 4 or 2, title gives 32 or 16,
    // description gives 256 or 128, and the caller's changed bits are ORed on top.
    val realChanged = (if (startRestartGroup.changed(imageVector)) 4 else 2) or
            changed or
            (if (startRestartGroup.changed(title)) 32 else 16) or
            (if (startRestartGroup.changed(description)) 256 else 128)
    // 0x93 keeps bit 0 and the three "unchanged" bits. When all three arguments are unchanged, the
    // masked value is 2 + 16 + 128 = 146 and the comparison is false, so the body may be skipped.
    // If only title changed, 32 replaces 16, the masked value is 2 + 128 = 130, and the row is
    // rebuilt.
    if (startRestartGroup.shouldExecute(realChanged and 1, (realChanged and 0x93) != 146)) {
        // This one base value starts every modifier chain built below, for the row, the icon and
        // the column alike.
        val base = androidx.compose.ui.e_2.a_2.b
        val modifier = androidx.compose.foundation.layout.f_2.h(
            base,
            0.0f,
            DimenResolver.dimensionResource(startRestartGroup, R.dimen.normal_margin),
            1
        )
        // Children are placed from the start edge and aligned to the top, so the icon lines up
        // with the top of the title rather than the middle of the text block.
        val rowMeasurePolicy = RowLayout.rowMeasurePolicy(
            Arrangement.start,
            Alignment.Companion.top,
            startRestartGroup,
            0
        )
        // Key hash, local scope and materialized modifier are read before startNode, so they
        // describe this call site and can be written into the node once it exists.
        val keyHash = startRestartGroup.compoundKeyHash.hashCode()
        val localMap = startRestartGroup.currentCompositionLocalScope()
        val materializedModifier = androidx.compose.ui.c_2.c(modifier, startRestartGroup)
        val factory = UiNode.Companion.factory
        // On first composition a node is created from the factory; on later passes the node
        // already at this position is reused. That is why the setters below run in both cases.
        startRestartGroup.startNode()
        if (startRestartGroup.inserting) {
            startRestartGroup.createNode(factory)
        } else {
            startRestartGroup.useNode()
        }
        val setMeasurePolicy = UiNode.Companion.setMeasurePolicy
        Updater.set(rowMeasurePolicy, startRestartGroup, setMeasurePolicy)
        val setCompositionLocalMap = UiNode.Companion.setCompositionLocalMap
        Updater.set(localMap, startRestartGroup, setCompositionLocalMap)
        val setCompositeKeyHash = UiNode.Companion.setCompositeKeyHash
        // The key hash is written only for a new node or when the remembered value differs from
        // the current hash, which avoids a redundant write on every recomposition.
        if (startRestartGroup.inserting || startRestartGroup.rememberedValue() != keyHash) {
            ComposerImplKeys.updateCompositeKeyHash(keyHash, startRestartGroup, keyHash, setCompositeKeyHash)
        }
        val setModifier = UiNode.Companion.setModifier
        Updater.set(materializedModifier, startRestartGroup, setModifier)
        val color = ColorPalette.colors.accent
        // The size argument is normal_padding times 2.5, so 8 becomes 20. (realChanged and 0xe)
        // forwards only imageVector's change bits, and 0x30 marks the null second argument; with
        // imageVector changed, the flags are 4 | 0x30 = 52.
        IconImage.icon(
            imageVector,
            null,
            androidx.compose.foundation.layout.g_2.l(
                androidx.compose.foundation.layout.f_2.j(
                    base,
                    0.0f,
                    0.0f,
                    DimenResolver.dimensionResource(startRestartGroup, R.dimen.large_margin),
                    0.0f,
                    11
                ),
                DimenResolver.dimensionResource(startRestartGroup, R.dimen.normal_padding) * 2.5f
            ),
            color,
            startRestartGroup,
            (realChanged and 0xe) or 0x30,
            0
        )

        if (!(1.0f > 0.0)) {
            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        // Weight 1 with fill set to true gives the text column all the row width left after the
        // icon, so long descriptions wrap instead of widening the row.
        val weightModifier = androidx.compose.foundation.layout.g_2.c(LayoutWeightElement(1.0f, true), 1.0f)
        val columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(
            Arrangement.top,
            Alignment.Companion.start,
            startRestartGroup,
            0
        )
        val columnKeyHash = startRestartGroup.compoundKeyHash.hashCode()
        val columnLocalMap = startRestartGroup.currentCompositionLocalScope()
        val materializedWeightModifier = androidx.compose.ui.c_2.c(weightModifier, startRestartGroup)
        startRestartGroup.startNode()
        if (startRestartGroup.inserting) {
            startRestartGroup.createNode(factory)
        } else {
            startRestartGroup.useNode()
        }
        Updater.set(columnMeasurePolicy, startRestartGroup, setMeasurePolicy)
        Updater.set(columnLocalMap, startRestartGroup, setCompositionLocalMap)
        if (startRestartGroup.inserting || startRestartGroup.rememberedValue() != columnKeyHash) {
            ComposerImplKeys.updateCompositeKeyHash(columnKeyHash, startRestartGroup, columnKeyHash, setCompositeKeyHash)
        }
        Updater.set(materializedWeightModifier, startRestartGroup, setModifier)

        // Title and body are emitted in this order, so they stack top to bottom inside the column.
        Typography.title(
            StringResources.stringResource(startRestartGroup, title),
            null,
            0,
            null,
            startRestartGroup,
            0,
            30
        )
        Typography.body(
            StringResources.stringResource(startRestartGroup, description),
            null,
            null,
            0,
            null,
            startRestartGroup,
            0,
            30
        )
        // There is one endGroup for each startNode above: the first closes the column and the
        // second closes the row. Dropping or reordering either would leave the node nesting
        // unbalanced.
        startRestartGroup.endGroup(true)
        startRestartGroup.endGroup(true)
    } else {
        // When skipped, the row, icon and texts from the previous pass stay unchanged.
        startRestartGroup.skipToGroupEnd()
    }
    // A non-null scope gets a block that reruns featureItem with the captured arguments. Passing
    // changed or 1 sets bit 0, which reaches shouldExecute as its first argument on that rerun.
    val endRestartGroup = startRestartGroup.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { nextComposer: ComposeState, _: Int ->
            featureItem(imageVector, title, description, nextComposer, changed or 1)
        }
    }
}

/**
 * Shows OnboardingContent inside AppTheme and registers itself for recomposition with all of its
 * arguments.
 */
fun primaryActionBar(
    onPrimaryActionClick: () -> Unit,
    modifier: androidx.compose.ui.e_2.a_2,
    title: String,
    failed: Boolean,
    onRetry: () -> Unit,
    loading: Boolean,
    composer: ComposeState,
    changed: Int
) {
    val startRestartGroup = composer.startRestartGroup(-1907158163)
    // Lambdas are compared by instance and the other arguments by value. The modifier slot always
    // contributes 0x30 instead of a comparison result.
    val realChanged = changed or
            (if (startRestartGroup.changedInstance(onPrimaryActionClick)) 4 else 2) or
            0x30 or
            (if (startRestartGroup.changed(title)) 256 else 128) or
            (if (startRestartGroup.changed(failed)) 2048 else 1024) or
            (if (startRestartGroup.changedInstance(onRetry)) 16384 else 8192) or
            (if (startRestartGroup.changed(loading)) 131072 else 65536)

    var currentModifier = modifier
    // 0x12493 keeps bit 0 and each argument's low bit. When every compared argument is unchanged,
    // the masked value is 2 + 16 + 128 + 1024 + 8192 + 65536 = 74898, equal to the constant, so
    // the body may be skipped. Any changed argument swaps in its higher bit and forces execution.
    if (startRestartGroup.shouldExecute(realChanged and 1, (0x12493 and realChanged) != 74898)) {
        // Once the body has run, currentModifier holds this base value, and the restart block
        // captures that value.
        currentModifier = androidx.compose.ui.e_2.a_2.b
        // Dark mode follows the system setting. The theme's content is a lambda remembered under a
        // fixed key, wrapping an OnboardingContent built from the five state arguments.
        AppTheme.appTheme(
            DarkTheme.isSystemInDarkTheme(startRestartGroup),
            ComposableLambdas.rememberComposableLambda(
                190396529,
                OnboardingContent(loading, failed, onRetry, onPrimaryActionClick, title),
                startRestartGroup
            ),
            startRestartGroup,
            48
        )
    } else {
        startRestartGroup.skipToGroupEnd()
    }
    // Copied into a val so that the restart lambda captures one fixed value instead of the var.
    val scopeModifier = currentModifier
    val endRestartGroup = startRestartGroup.endRestartGroup()
    // The block calls primaryActionBar again with the same arguments and bit 0 set in changed.
    if (endRestartGroup != null) {
        endRestartGroup.block = { nextComposer: ComposeState, _: Int ->
            primaryActionBar(onPrimaryActionClick, scopeModifier, title, failed, onRetry, loading, nextComposer, changed or 1)
        }
    }
}
