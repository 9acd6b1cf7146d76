/*
 * Reacts to the latest SignInState and shows a formatted message through screen.F. Success also
 * refreshes view-model state first. Any state other than Success or Error is ignored.
 */
package app.settings2

import android.content.Context
import auth.SignInState
import app.state.q1_2
import pro.listy.R

class SettingsSignInResultEffect(val screen: SettingsTarget, val viewModel: SettingsViewModel, val context: Context, val signInState: q1_2<SignInState>) {
    fun run() {
        val signInState1 = signInState
        val current = signInState1.value
        if (current is SignInState.Success) {
            val result = signInState1.value as SignInState.Success
            // Before the message is shown, y is replaced with f.a() and j.c() is passed to A.h.
            screen.x()
            val s = viewModel.f.a()
            viewModel.y.value = s
            val isSignedIn = viewModel.j.c()
            viewModel.A.h(null, isSignedIn)
            // C is cleared before c() runs, so c() runs once per set flag even if this effect runs
            // again.
            if (viewModel.C) {
                viewModel.C = false
                viewModel.c()
            }
            // Fills result.a into the success label.
            screen.F(context.getString(R.string.auth_signed_in_success_label, *arrayOf<Any?>(result.a)))
        } else if (current is SignInState.Error) {
            val result = signInState1.value as SignInState.Error
            screen.F(context.getString(R.string.auth_signed_in_error_label, *arrayOf<Any?>(result.a)))
        }
    }
}
