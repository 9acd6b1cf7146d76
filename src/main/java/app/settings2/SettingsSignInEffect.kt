/*
 * Reacts to the current sign-in UI state. Success or Failure is first reset to Idle on the view
 * model's v state, then navigates or calls screen.D(). A later run therefore sees Idle and does
 * nothing.
 */
package app.settings2

import app.state.q1_2

class SettingsSignInEffect(val viewModel: SettingsViewModel, val navigator: fo.i_2, val screen: SettingsTarget, val uiState: q1_2<SignInUiState>) {
    fun run() {
        val signInUiState = uiState.value
        val mutableUiState = viewModel.v
        when (signInUiState) {
            is SignInUiState.Success -> {
                mutableUiState.value = SignInUiState.Idle
                fo.i_2.a(navigator)
            }
            is SignInUiState.Failure -> {
                mutableUiState.value = SignInUiState.Idle
                screen.D()
            }
            SignInUiState.Idle -> {}
        }
    }
}
