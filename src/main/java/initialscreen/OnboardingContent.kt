/*
 * Draws the onboarding screen as a function object. OnboardingContent stores the loading and
 * failed flags, two click callbacks and the headline text, and its invoke emits the UI when the
 * composer runs it. An outer column fills the window inside the system-bar insets. Within it, a
 * weighted, vertically scrollable column holds the headline and four featureItem rows, and below
 * that a bottom area shows a progress spinner, a retry button or the primary button. Nodes open
 * with startNode and close with endNode in strict nesting order, and each bottom-area case uses
 * its own replaceable group, so switching case swaps that content.
 */
package initialscreen

import androidx.compose.foundation.layout.LayoutWeightElement

import alignment.Alignment

import app.ui.compose.Preconditions

import composeutil.ComposerKeys

import designsystem.ColorPalette
import designsystem.OnboardingActions
import app.iconmenu.Typography

import filled.CheckBox

import foundation.Scrolling

import graphics.Colors
import graphics.RectShape
import graphics.SolidColor

import layouts.Arrangement
import layouts.BoxLayout
import layouts.ColumnLayout
import layouts.InsetsHolder
import layouts.InsetsPadding

import material.DimenResolver
import material.ProgressIndicator

import node.UiNode

import outlined.AutoFixHigh
import outlined.Lock
import outlined.OfflineBolt

import resources.StringResources

import app.state.ComposeState
import runtime.Updater

import spacing.Spacers

import text.TextAlign

import vector.ImageVector
import vector.PathBuilder

import pro.listy.R

/**
 * Instances act as the content lambda that primaryActionBar hands to AppTheme. All state arrives
 * through immutable constructor fields, so showing different flags or text takes a new instance.
 */
class OnboardingContent(
    val loading: Boolean,
    val failed: Boolean,
    val onRetry: () -> Unit,
    val onPrimaryActionClick: () -> Unit,
    val title: String
) : (ComposeState, Int) -> Unit {
    override fun invoke(composer: ComposeState, changed: Int) {
        // The comparison is false only when the two low bits of changed are exactly 2, for example
        // changed = 2. In that case shouldExecute may choose the else branch, which skips to the
        // group end; changed = 0, 1 or 3 gives true.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Scroll state is remembered through the composer, so the list keeps its offset when
            // the flags change and the screen recomposes.
            val scrollState = Scrolling.rememberScrollState(composer)
            // The palette's background colour with a rectangular shape is applied first, and the
            // insets padding is chained after it. The colour therefore covers the area under the
            // system bars while the content starts inside them.
            val background = androidx.compose.foundation.a_2.c(
                androidx.compose.foundation.layout.g_2.c,
                ColorPalette.colors.background,
                RectShape.shape
            )
            // The normal_margin dimension is resolved through the composer at composition time, so
            // it follows the current resource configuration.
            val modifier = androidx.compose.foundation.layout.f_2.h(
                InsetsPadding.windowInsetsPadding(background, InsetsHolder.Companion.current(composer).systemBars),
                DimenResolver.dimensionResource(composer, R.dimen.normal_margin),
                0.0f,
                2
            )
            val vertical = Arrangement.top
            val horizontal = Alignment.Companion.start
            val columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(vertical, horizontal, composer, 0)
            // As for each node in this method, the key hash, composition locals and materialized
            // modifier are captured before startNode and then written into the created or reused
            // node.
            val keyHash = composer.compositeKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = androidx.compose.ui.c_2.c(modifier, composer)
            val factory = UiNode.Companion.factory
            // A missing applier ends the call through invalidApplier, with the
            // NullPointerException thrown if that call returns. The same guard comes before every
            // startNode in this method.
            if (composer.applier == null) {
                Updater.invalidApplier()
                throw NullPointerException()
            }
            // This node is the outer column. It stays open until the final endNode of the branch,
            // so everything emitted before then becomes its child.
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNode.Companion.setMeasurePolicy
            Updater.set(columnMeasurePolicy, composer, setMeasurePolicy)
            val setCompositionLocalMap = UiNode.Companion.setCompositionLocalMap
            Updater.set(localMap, composer, setCompositionLocalMap)
            val setCompositeKeyHash = UiNode.Companion.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposerKeys.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash)
            }
            val setModifier = UiNode.Companion.setModifier
            Updater.set(materializedModifier, composer, setModifier)
            // This base value starts every later modifier chain, for the spacers, headline and
            // bottom controls.
            val base = androidx.compose.ui.e_2.a_2.b
            if (!(1.0f > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill set to true gives the scrolling column all the height left after
            // the bottom area. The remembered scroll state lets the feature list scroll inside
            // that space while the action control stays visible below.
            val scrollModifier = Scrolling.verticalScroll(LayoutWeightElement(1.0f, true), scrollState, true)
            // A second column policy with the same top arrangement and start alignment is built
            // for the scrolling child.
            val scrollColumnMeasurePolicy = ColumnLayout.columnMeasurePolicy(vertical, horizontal, composer, 0)
            val scrollKeyHash = composer.compositeKeyHash.hashCode()
            val scrollLocalMap = composer.currentCompositionLocalMap
            val materializedScrollModifier = androidx.compose.ui.c_2.c(scrollModifier, composer)
            if (composer.applier == null) {
                Updater.invalidApplier()
                throw NullPointerException()
            }
            // This opens the scroll column. The endNode after the feature list's last spacer
            // closes it, before the bottom area begins.
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(scrollColumnMeasurePolicy, composer, setMeasurePolicy)
            Updater.set(scrollLocalMap, composer, setCompositionLocalMap)
            if (composer.inserting || composer.rememberedValue() != scrollKeyHash) {
                ComposerKeys.updateCompositeKeyHash(scrollKeyHash, composer, scrollKeyHash, setCompositeKeyHash)
            }
            Updater.set(materializedScrollModifier, composer, setModifier)

            // The extra_extra_large_margin gap separates the top of the scroll area from the
            // headline.
            Spacers.spacer(
                androidx.compose.foundation.layout.g_2.d(
                    base,
                    DimenResolver.dimensionResource(composer, R.dimen.extra_extra_large_margin)
                ),
                composer
            )

            // The headline shows the title field as given, not a string resource, so the caller
            // controls its text directly.
            val titleModifier = androidx.compose.foundation.layout.g_2.c(base, 1.0f)
            val textAlign = TextAlign(3)
            Typography.headline(title, titleModifier, textAlign, 0, null, composer, 48, 24)

            // The large_margin gap separates the headline from the first feature row.
            Spacers.spacer(
                androidx.compose.foundation.layout.g_2.d(base, DimenResolver.dimensionResource(composer, R.dimen.large_margin)),
                composer
            )

            // Each icon vector is built on first use and cached afterwards.
            var autoFixHigh = AutoFixHigh.cached
            if (autoFixHigh == null) {
                // The path coordinates below all stay within 0 to 24, matching the 24.0f sizes
                // given to the builder. For example, the first point (20, 7) moves by 0.94 and
                // then 2.06, reaching x = 23.
                val builder = ImageVector.Builder("Outlined.AutoFixHigh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val black = Colors.black
                val fill = SolidColor(black)
                val path = PathBuilder()
                path.moveTo(20.0f, 7.0f)
                path.lineToRelative(0.94f, -2.06f)
                path.lineToRelative(2.06f, -0.94f)
                path.lineToRelative(-2.06f, -0.94f)
                path.lineToRelative(-0.94f, -2.06f)
                path.lineToRelative(-0.94f, 2.06f)
                path.lineToRelative(-2.06f, 0.94f)
                path.lineToRelative(2.06f, 0.94f)
                path.close()
                // Each filled shape is its own PathBuilder added with its own SolidColor. This
                // icon adds four paths, while the other three icons each add one path.
                ImageVector.Builder.addPath(builder, path.nodes, fill, 2)
                val fill1 = SolidColor(black)
                val path1 = PathBuilder()
                path1.moveTo(8.5f, 7.0f)
                path1.lineToRelative(0.94f, -2.06f)
                path1.lineToRelative(2.06f, -0.94f)
                path1.lineToRelative(-2.06f, -0.94f)
                path1.lineToRelative(-0.94f, -2.06f)
                path1.lineToRelative(-0.94f, 2.06f)
                path1.lineToRelative(-2.06f, 0.94f)
                path1.lineToRelative(2.06f, 0.94f)
                path1.close()
                ImageVector.Builder.addPath(builder, path1.nodes, fill1, 2)
                val fill2 = SolidColor(black)
                val path2 = PathBuilder()
                path2.moveTo(20.0f, 12.5f)
                path2.lineToRelative(-0.94f, 2.06f)
                path2.lineToRelative(-2.06f, 0.94f)
                path2.lineToRelative(2.06f, 0.94f)
                path2.lineToRelative(0.94f, 2.06f)
                path2.lineToRelative(0.94f, -2.06f)
                path2.lineToRelative(2.06f, -0.94f)
                path2.lineToRelative(-2.06f, -0.94f)
                path2.close()
                ImageVector.Builder.addPath(builder, path2.nodes, fill2, 2)
                val fill3 = SolidColor(black)
                val path3 = PathBuilder()
                path3.moveTo(17.71f, 9.12f)
                path3.lineToRelative(-2.83f, -2.83f)
                path3.curveTo(14.68f, 6.1f, 14.43f, 6.0f, 14.17f, 6.0f)
                path3.curveToRelative(-0.26f, 0.0f, -0.51f, 0.1f, -0.71f, 0.29f)
                path3.lineTo(2.29f, 17.46f)
                path3.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                path3.lineToRelative(2.83f, 2.83f)
                path3.curveTo(5.32f, 21.9f, 5.57f, 22.0f, 5.83f, 22.0f)
                path3.reflectiveCurveToRelative(0.51f, -0.1f, 0.71f, -0.29f)
                path3.lineToRelative(11.17f, -11.17f)
                path3.curveTo(18.1f, 10.15f, 18.1f, 9.51f, 17.71f, 9.12f)
                path3.close()
                // Each moveTo starts a new subpath within the same PathBuilder, so the three
                // closed outlines of this path are all added by the single addPath call below.
                path3.moveTo(14.17f, 8.42f)
                path3.lineToRelative(1.41f, 1.41f)
                path3.lineTo(14.41f, 11.0f)
                path3.lineTo(13.0f, 9.59f)
                path3.lineTo(14.17f, 8.42f)
                path3.close()
                path3.moveTo(5.83f, 19.59f)
                path3.lineToRelative(-1.41f, -1.41f)
                path3.lineTo(11.59f, 11.0f)
                path3.lineTo(13.0f, 12.41f)
                path3.lineTo(5.83f, 19.59f)
                path3.close()
                ImageVector.Builder.addPath(builder, path3.nodes, fill3, 2)
                // Storing the built vector in the cache means this path code runs again only while
                // the field is still null.
                autoFixHigh = builder.build()
                AutoFixHigh.cached = autoFixHigh
            }
            // Passing changed = 0 makes featureItem compare all three arguments itself. String ids
            // are passed rather than text and are resolved inside featureItem.
            featureItem(autoFixHigh, R.string.onboarding_feature_1_title, R.string.onboarding_feature_1_description, composer, 0)

            var offlineBolt = OfflineBolt.cached
            if (offlineBolt == null) {
                val builder = ImageVector.Builder("Outlined.OfflineBolt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidColor(Colors.black)
                val path = PathBuilder()
                path.moveTo(12.0f, 2.02f)
                path.curveToRelative(-5.51f, 0.0f, -9.98f, 4.47f, -9.98f, 9.98f)
                path.reflectiveCurveToRelative(4.47f, 9.98f, 9.98f, 9.98f)
                path.reflectiveCurveToRelative(9.98f, -4.47f, 9.98f, -9.98f)
                path.reflectiveCurveTo(17.51f, 2.02f, 12.0f, 2.02f)
                path.close()
                path.moveTo(12.0f, 19.98f)
                path.curveToRelative(-4.4f, 0.0f, -7.98f, -3.58f, -7.98f, -7.98f)
                path.reflectiveCurveTo(7.6f, 4.02f, 12.0f, 4.02f)
                path.reflectiveCurveTo(19.98f, 7.6f, 19.98f, 12.0f)
                path.reflectiveCurveTo(16.4f, 19.98f, 12.0f, 19.98f)
                path.close()
                path.moveTo(12.75f, 5.0f)
                path.lineToRelative(-4.5f, 8.5f)
                path.horizontalLineToRelative(3.14f)
                path.lineTo(11.39f, 19.0f)
                path.lineToRelative(4.36f, -8.5f)
                path.horizontalLineToRelative(-3.0f)
                path.close()
                ImageVector.Builder.addPath(builder, path.nodes, fill, 2)
                offlineBolt = builder.build()
                OfflineBolt.cached = offlineBolt
            }
            // The second feature row follows the same pattern, with its icon taken from the
            // OfflineBolt cache.
            featureItem(offlineBolt, R.string.onboarding_feature_2_title, R.string.onboarding_feature_2_description, composer, 0)

            var checkBox = CheckBox.cached
            if (checkBox == null) {
                val builder = ImageVector.Builder("Filled.CheckBox", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidColor(Colors.black)
                val path = PathBuilder()
                path.moveTo(19.0f, 3.0f)
                path.lineTo(5.0f, 3.0f)
                path.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.verticalLineToRelative(14.0f)
                path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                path.horizontalLineToRelative(14.0f)
                path.curveToRelative(1.11f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.lineTo(21.0f, 5.0f)
                path.curveToRelative(0.0f, -1.1f, -0.89f, -2.0f, -2.0f, -2.0f)
                path.close()
                path.moveTo(10.0f, 17.0f)
                path.lineToRelative(-5.0f, -5.0f)
                path.lineToRelative(1.41f, -1.41f)
                path.lineTo(10.0f, 14.17f)
                path.lineToRelative(7.59f, -7.59f)
                path.lineTo(19.0f, 8.0f)
                path.lineToRelative(-9.0f, 9.0f)
                path.close()
                ImageVector.Builder.addPath(builder, path.nodes, fill, 2)
                checkBox = builder.build()
                CheckBox.cached = checkBox
            }
            // The third feature row uses the filled CheckBox vector, built and cached the same way
            // as the outlined ones.
            featureItem(checkBox, R.string.onboarding_feature_3_title, R.string.onboarding_feature_3_description, composer, 0)

            var lock = Lock.cached
            if (lock == null) {
                val builder = ImageVector.Builder("Outlined.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidColor(Colors.black)
                val path = PathBuilder()
                path.moveTo(18.0f, 8.0f)
                path.horizontalLineToRelative(-1.0f)
                path.lineTo(17.0f, 6.0f)
                path.curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                path.reflectiveCurveTo(7.0f, 3.24f, 7.0f, 6.0f)
                path.verticalLineToRelative(2.0f)
                path.lineTo(6.0f, 8.0f)
                path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.verticalLineToRelative(10.0f)
                path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.horizontalLineToRelative(12.0f)
                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.lineTo(20.0f, 10.0f)
                path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.close()
                path.moveTo(9.0f, 6.0f)
                path.curveToRelative(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f)
                path.reflectiveCurveToRelative(3.0f, 1.34f, 3.0f, 3.0f)
                path.verticalLineToRelative(2.0f)
                path.lineTo(9.0f, 8.0f)
                path.lineTo(9.0f, 6.0f)
                path.close()
                path.moveTo(18.0f, 20.0f)
                path.lineTo(6.0f, 20.0f)
                path.lineTo(6.0f, 10.0f)
                path.horizontalLineToRelative(12.0f)
                path.verticalLineToRelative(10.0f)
                path.close()
                path.moveTo(12.0f, 17.0f)
                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                path.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                path.close()
                ImageVector.Builder.addPath(builder, path.nodes, fill, 2)
                lock = builder.build()
                Lock.cached = lock
            }
            // This is the last feature row; it and the spacer after it are the final children of
            // the scroll column.
            featureItem(lock, R.string.onboarding_feature_4_title, R.string.onboarding_feature_4_description, composer, 0)

            // The large_padding gap gives the end of the list some room when it is scrolled to the
            // bottom.
            Spacers.spacer(
                androidx.compose.foundation.layout.g_2.d(base, DimenResolver.dimensionResource(composer, R.dimen.large_padding)),
                composer
            )
            // This closes the scroll column, so the bottom area below becomes a direct child of
            // the outer column and does not scroll.
            composer.endNode()

            // loading is tested first, so when loading and failed are both true, the spinner shows
            // and the retry button does not. The primary button appears only when both flags are
            // false.
            if (loading) {
                // Each branch has its own group key, so moving from loading to failed replaces the
                // group's content instead of matching the button against the spinner's box node.
                composer.startReplaceableGroup(422068434)
                val loadingModifier = androidx.compose.foundation.layout.f_2.h(
                    androidx.compose.foundation.layout.g_2.c(base, 1.0f),
                    0.0f,
                    DimenResolver.dimensionResource(composer, R.dimen.normal_padding),
                    1
                )
                // Centre alignment places the spinner in the middle of the full-width box above.
                val contentAlignmentMeasurePolicy = BoxLayout.boxMeasurePolicy(Alignment.Companion.center, false)
                val boxKeyHash = composer.compositeKeyHash.hashCode()
                val boxLocalMap = composer.currentCompositionLocalMap
                val materializedLoadingModifier = androidx.compose.ui.c_2.c(loadingModifier, composer)
                if (composer.applier == null) {
                    Updater.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(contentAlignmentMeasurePolicy, composer, setMeasurePolicy)
                Updater.set(boxLocalMap, composer, setCompositionLocalMap)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    ComposerKeys.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
                }
                Updater.set(materializedLoadingModifier, composer, setModifier)
                // The spinner uses the same accent colour as the feature icons.
                ProgressIndicator.circular(
                    androidx.compose.foundation.layout.g_2.l(base, 24),
                    ColorPalette.colors.accent,
                    2,
                    0L,
                    0,
                    composer,
                    390,
                    24
                )
                // endNode closes the box and endReplaceableGroup closes the branch group, in the
                // reverse of the order they were opened.
                composer.endNode()
                composer.endReplaceableGroup()
            } else if (failed) {
                composer.startReplaceableGroup(422633161)
                // The retry button spans the full width and receives onRetry as is, so a tap calls
                // the caller's callback and nothing here changes state.
                OnboardingActions.retryButton(
                    androidx.compose.foundation.layout.g_2.c(base, 1.0f),
                    onRetry,
                    false,
                    composer,
                    54
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(422891763)
                val onboardingPrimaryActionMod = androidx.compose.foundation.layout.g_2.c(base, 1.0f)
                // The label comes from R.string.onboarding_primary_action, and a tap calls
                // onPrimaryActionClick.
                OnboardingActions.primaryButton(
                    StringResources.stringResource(composer, R.string.onboarding_primary_action),
                    onboardingPrimaryActionMod,
                    onPrimaryActionClick,
                    false,
                    composer,
                    48,
                    24
                )
                composer.endReplaceableGroup()
            }

            // This gap follows whichever control was shown, so the bottom spacing is the same in
            // all three cases.
            Spacers.spacer(
                androidx.compose.foundation.layout.g_2.d(base, DimenResolver.dimensionResource(composer, R.dimen.large_padding)),
                composer
            )
            // This closes the outer column opened at the top. Each of the three startNode calls in
            // this method is matched by one endNode, including the conditional box.
            composer.endNode()
        } else {
            // When skipped, the whole tree and the remembered scroll state from the previous pass
            // stay as they were.
            composer.skipToGroupEnd()
        }
    }
}
