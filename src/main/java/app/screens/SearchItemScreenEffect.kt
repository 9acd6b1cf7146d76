package app.screens

import app.state.q1_2

import uu.e0_2

import compose.window.i3_2

/**
 * Runs once per screen: the first time it starts it marks [label] as shown and collects
 * the focus flow of [viewModel] with a [SearchItemScreenEffectCollector].
 */
fun searchItemScreenEffect(
	label: q1_2<Boolean>,
	viewModel: c2.y_2,
	onSearchShownState: i3_2?
): suspend e0_2.() -> Unit = {
	if (!label.value) {
		// label is set before collecting, so a later restart skips the collection even if the
		// first one was cancelled.
		label.value = true
		val flow = c5.b_2.E(g7.e_2(viewModel, 4))
		flow.collect(SearchItemScreenEffectCollector(viewModel, onSearchShownState))
	}
}
