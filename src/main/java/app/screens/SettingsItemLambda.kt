/*
 * Draws one of two composable layouts chosen by caseIndex, reading target as a button callback in
 * case 0 and as a SettingsViewModel otherwise. Case 0 opens a width-filling column node and emits
 * a message, a call to bs.b_2.e and a skip button. Other cases emit a Policy-icon row, an
 * Explore-icon row and a Twitter row, separated by dividers. Each branch emits only when
 * composer.D returns true and calls composer.x otherwise. The settings click handlers are kept in
 * the composer and rebuilt only when composer.m(viewModel) returns true or the slot is empty.
 */
package app.screens

import app.ui.u5

import components.Buttons
import components.Texts

import cr.f0_2

import e2.c1_2

import app.state.b4_2

import pro.listy.R

import settings.SettingsItems
import settings.SettingsViewModel

/**
 * Composable content shared by two screens: [caseIndex] 0 shows the "no suggestions"
 * message with a skip button, any other value shows the legal, website and Twitter
 * entries of the settings screen.
 */
class SettingsItemLambda(
	@JvmField val target: Any?,
	@JvmField val caseIndex: Int
) : sr.q_2<Any?, Any?, Any?, Any?> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(
		scope: Any?,
		composerArg: Any?,
		changedArg: Any?
	): Any {
		val x = target
		when (caseIndex) {
			// Both branches cast composerArg and changedArg to k1.m_2 and Int, so arguments of any
			// other type throw ClassCastException.
			0 -> {
				val composer = composerArg as k1.m_2
				val changed = changedArg as Int
				// Same bit test as in ItemTypeListLambda: only values of changed whose bits 0 and
				// 4 equal 16 fall to composer.x.
				if (composer.D(changed and 1, (changed and 0x11) != 16)) {
					val modifierCompanion = androidx.compose.ui.e_2.a_2.b
					val columnModifier = androidx.compose.foundation.layout.g_2.c(modifierCompanion, 1.0f)
					val alignment = x1.c_2.a_2.n
					val measurePolicy = h0.t_2.a(h0.e_2.c, alignment, composer, 0x30)
					val compositeKeyHash = composer.y().hashCode()
					val localMap = composer.A()
					val materialized = androidx.compose.ui.c_2.c(columnModifier, composer)
					val constructor = w2.e_2.a_2.b_4
					// A null from composer.w() ends the call through b4_2.a() and a
					// NullPointerException before any node is created.
					if (composer.w() == null) {
						b4_2.a()
						throw NullPointerException()
					}
					composer.t()
					// composer.o() is read again below, so a node created here always gets the key
					// hash written.
					if (composer.o()) {
						composer.C(constructor)
					} else {
						composer.B()
					}
					b4_2.b(measurePolicy, composer, w2.e_2.a_2.f_4)
					b4_2.b(localMap, composer, w2.e_2.a_2.e_4)
					val setCompositeKeyHash = w2.e_2.a_2.i
					if (composer.o() || composer.g() != compositeKeyHash) {
						aj.h_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
					}
					b4_2.b(materialized, composer, w2.e_2.a_2.c_4)
					// The message fills the width and is padded by the normal and small padding
					// dimensions.
					Texts.text(
						c3.e_2.k(composer, R.string.create_item_suggestions_no_results),
						androidx.compose.foundation.layout.f_2.g(
							androidx.compose.foundation.layout.g_2.c(modifierCompanion, 1.0f),
							u5.f(composer, R.dimen.normal_padding),
							u5.f(composer, R.dimen.small_padding)
						),
						0,
						null,
						composer,
						0,
						28
					)
					bs.b_2.e(
						androidx.compose.foundation.layout.g_2.d(modifierCompanion, u5.f(composer, R.dimen.normal_padding)),
						composer
					)
					val buttonModifier = androidx.compose.foundation.layout.f_2.h(
						androidx.compose.foundation.layout.g_2.c(modifierCompanion, 1.0f),
						u5.f(composer, R.dimen.extra_small_padding),
						0.0f,
						2
					)
					// In this case target must be a no-argument callback. It is passed to the
					// button directly and is not cached in the composer, unlike the handlers in
					// the other branch.
					Buttons.flatButton(
						c3.e_2.k(composer, R.string.action_skip),
						buttonModifier,
						x as sr.a_2<f0_2>,
						false,
						composer,
						0,
						24
					)
					composer.K()
				} else {
					composer.x()
				}
			}
			
			else -> {
				val composer = composerArg as k1.m_2
				val changed = changedArg as Int
				if (composer.D(1 and changed, (changed and 0x11) != 16)) {
					val legalTitle = c3.e_2.k(composer, R.string.settings_item_legal)
					// The icon is built once and cached in its static holder.
					var policyIcon = e1.a0_2.a
					if (policyIcon == null) {
						// Runs only while e1.a0_2.a is null. Once builder.b() is stored there,
						// later compositions skip all of the path construction.
						val builder = j2.d_2.a_2("Outlined.Policy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
						val fillType = j2.l.a
						val fill = c1_2(e2.x_2.b)
						val path = j2.e_2()
						path.h(12.0f, 1.0f)
						path.f(3.0f, 5.0f)
						path.p(6.0f)
						path.c(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
						path.c(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
						path.o(5.0f)
						path.f(12.0f, 1.0f)
						path.a()
						path.h(19.0f, 11.0f)
						path.c(0.0f, 1.85f, -0.51f, 3.65f, -1.38f, 5.21f)
						path.g(-1.45f, -1.45f)
						path.c(1.29f, -1.94f, 1.07f, -4.58f, -0.64f, -6.29f)
						path.c(-1.95f, -1.95f, -5.12f, -1.95f, -7.07f, 0.0f)
						path.c(-1.95f, 1.95f, -1.95f, 5.12f, 0.0f, 7.07f)
						path.c(1.71f, 1.71f, 4.35f, 1.92f, 6.29f, 0.64f)
						path.g(1.72f, 1.72f)
						path.c(-1.19f, 1.42f, -2.73f, 2.51f, -4.47f, 3.04f)
						path.b(7.98f, 19.69f, 5.0f, 15.52f, 5.0f, 11.0f)
						path.o(6.3f)
						path.g(7.0f, -3.11f)
						path.g(7.0f, 3.11f)
						path.o(11.0f)
						path.a()
						path.h(12.0f, 15.0f)
						path.c(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f)
						path.l(1.34f, -3.0f, 3.0f, -3.0f)
						path.l(3.0f, 1.34f, 3.0f, 3.0f)
						path.k(13.66f, 15.0f, 12.0f, 15.0f)
						path.a()
						j2.d_2.a_2.a(builder, path.a, fill, 2)
						policyIcon = builder.b()
						e1.a0_2.a = policyIcon
					}
					// Any caseIndex other than 0 needs target to be a SettingsViewModel; otherwise
					// this cast throws before any row is emitted.
					val viewModel = x as SettingsViewModel
					val viewModelChanged = composer.m(viewModel)
					var onShowTerms = composer.g()
					// The same empty-slot marker serves all three handler checks below.
					val empty = k1.m_2.a_2.a
					// The bound reference viewModel::showTerms is stored with composer.F and
					// reused until composer.m(viewModel) returns true or the slot reads as empty.
					// The website and Twitter handlers follow the same pattern.
					if (viewModelChanged || onShowTerms == empty) {
						val reference = viewModel::showTerms
						composer.F(reference)
						onShowTerms = reference
					}
					SettingsItems.vectorItem(null, legalTitle, policyIcon, 0, null, false, onShowTerms as sr.a_2<f0_2>, composer, 0, 57)
					SettingsItems.divider(composer, 0)
					val websiteTitle = c3.e_2.k(composer, R.string.settings_item_website)
					// The Explore icon is cached in e1.n_2.a in the same way as the Policy icon.
					var exploreIcon = e1.n_2.a
					if (exploreIcon == null) {
						val builder = j2.d_2.a_2("Outlined.Explore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
						val fillType = j2.l.a
						val fill = c1_2(e2.x_2.b)
						val path = j2.e_2()
						path.h(12.0f, 2.0f)
						path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
						path.l(4.48f, 10.0f, 10.0f, 10.0f)
						path.l(10.0f, -4.48f, 10.0f, -10.0f)
						path.k(17.52f, 2.0f, 12.0f, 2.0f)
						path.a()
						path.h(12.0f, 20.0f)
						path.c(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
						path.l(3.59f, -8.0f, 8.0f, -8.0f)
						path.l(8.0f, 3.59f, 8.0f, 8.0f)
						path.l(-3.59f, 8.0f, -8.0f, 8.0f)
						path.a()
						path.h(6.5f, 17.5f)
						path.g(7.51f, -3.49f)
						path.f(17.5f, 6.5f)
						path.f(9.99f, 9.99f)
						path.f(6.5f, 17.5f)
						path.a()
						path.h(12.0f, 10.9f)
						path.c(0.61f, 0.0f, 1.1f, 0.49f, 1.1f, 1.1f)
						path.l(-0.49f, 1.1f, -1.1f, 1.1f)
						path.l(-1.1f, -0.49f, -1.1f, -1.1f)
						path.l(0.49f, -1.1f, 1.1f, -1.1f)
						path.a()
						j2.d_2.a_2.a(builder, path.a, fill, 2)
						exploreIcon = builder.b()
						e1.n_2.a = exploreIcon
					}
					// e1.z_2.a() is called separately for the website row and the Twitter row
					// rather than shared between them.
					val websiteTrailingIcon = e1.z_2.a()
					val viewModelChangedForWebsite = composer.m(viewModel)
					var onVisitWebsite = composer.g()
					if (viewModelChangedForWebsite || onVisitWebsite == empty) {
						val reference = viewModel::visitWebsite
						composer.F(reference)
						onVisitWebsite = reference
					}
					SettingsItems.vectorItem(null, websiteTitle, exploreIcon, 0, websiteTrailingIcon, false, onVisitWebsite as sr.a_2<f0_2>, composer, 0, 41)
					SettingsItems.divider(composer, 0)
					val twitterTitle = c3.e_2.k(composer, R.string.settings_item_twitter)
					val twitterTrailingIcon = e1.z_2.a()
					val viewModelChangedForTwitter = composer.m(viewModel)
					var onFollowTwitter = composer.g()
					if (viewModelChangedForTwitter || onFollowTwitter == empty) {
						val reference = viewModel::followTwitter
						composer.F(reference)
						onFollowTwitter = reference
					}
					// Unlike the two vector rows, the Twitter row takes a drawable resource id,
					// and no divider follows it.
					SettingsItems.drawableItem(null, twitterTitle, R.drawable.ic_logo_twitter, twitterTrailingIcon, false, onFollowTwitter as sr.a_2<f0_2>, composer, 0)
				} else {
					composer.x()
				}
			}
		}
		// Both cases return f0_2.a, whether content was emitted or skipped.
		return f0_2.a
	}
}
