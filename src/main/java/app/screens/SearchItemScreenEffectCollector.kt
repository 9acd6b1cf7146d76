package app.screens

import cr.f0_2

import uu.p0_2

import compose.window.i3_2

/** On every emission waits 300 ms, then requests focus and calls [onSearchShownState]. */
class SearchItemScreenEffectCollector<T>(
	@JvmField val viewModel: c2.y_2,
	@JvmField val onSearchShownState: i3_2?
) : xu.f_2<T> {
	
	suspend fun delayAndDismiss(): f0_2 {
		// emit suspends for this 300 ms, so a following value is handled only after the calls
		// below finish.
		p0_2.b(300L)
		c2.y_2.b(viewModel)
		// A null onSearchShownState skips only this call.
		onSearchShownState?.b()
		return f0_2.a
	}
	
	override suspend fun emit(value: T) {
		delayAndDismiss()
	}
}
